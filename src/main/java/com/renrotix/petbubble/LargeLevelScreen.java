/*
 * Shows the world-selection screen as four full-screen pages, one per world, set side by side in a
 * PagedScrollPane that snaps to the nearest page once a drag, pan or fling ends. Each frame the
 * pane reports its current page to the Indicator. The Indicator lights the matching dot and swaps
 * the shared background drawable to that world's image. An unlocked world's button pulses and then
 * opens LevelScreen at that world's first level, while the back button and the Back key return to
 * MenuScreen. show builds the whole stage and hide disposes it, so the stage is rebuilt each time
 * the screen is shown.
 */
package com.renrotix.petbubble;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;

public class LargeLevelScreen implements Screen{

	MyStage stage;
	boolean isShowStart=false;
	/**
	 * Shared by the background Image and the Indicator, so changing its region in
	 * Indicator.setPosition changes the background without replacing the Image.
	 */
	TextureRegionDrawable bgDrawable;
	int current_world;
	/**
	 * The world to open on. It also indexes Assets.bg and picks the starting page.
	 */
	public LargeLevelScreen(int world)
	{
		this.current_world = world;
	}
	public LargeLevelScreen()
	{
		this(0);
	}

	@Override
	public void render(float delta) {
		// act with no argument lets the Stage read the frame time itself rather than use delta.
		stage.act();
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {}

	@Override
	public void show() 
	{
		FarmBubble.myRequestHandler.gameResume();
		
		stage = new MyStage(Settings.WIDTH,Settings.HEIGH,false);
		bgDrawable=new TextureRegionDrawable(Assets.bg[current_world]);
		stage.addActor(new Image(bgDrawable));
		PagedScrollPane scrollPane = new PagedScrollPane();
		scrollPane.setupOverscroll(200, 2000, 2000);
		// One Page per world. addPage places each page one screen width right of the previous one,
		// and the Indicator below is sized from the resulting page count.
		for(int i=0;i<4;i++) {
			Page page=new Page(i);
			scrollPane.addPage(page);
		}
		scrollPane.setup();
		scrollPane.setSize(Settings.WIDTH, Settings.HEIGH);
		scrollPane.setOverscroll(false, false);
		scrollPane.setScrollSpeedRate(2);
		scrollPane.setFlingTime(0.2f);
		scrollPane.setFlingStopTime(0.1f);
		stage.addActor(scrollPane);
		Indicator indicator=new Indicator(scrollPane.childrenCount);
		scrollPane.setIndicator(indicator);
		Utilities.setScreenCenter(indicator);
		// This is Actor.setPosition(float, float), which places the dot row. The int overload in
		// Indicator changes the lit dot instead.
		indicator.setPosition((Settings.WIDTH-indicator.getWidth())/2f, 160);
		stage.addActor(indicator);		
		Gdx.input.setInputProcessor(stage);
		
		MyImageButton btn_back = new MyImageButton(Assets.btn_back);
		btn_back.setAction(new Action(){
			@Override
			public boolean act(float delta) {
				FarmBubble.mGame.setScreen(new MenuScreen());				
				return true;	}});
		stage.setMyKeyAction(new MyStage.MyKeyAction(){
			@Override
			public void keyDownAction(int keyCode) {
				if(keyCode == Keys.BACK)
				{
					FarmBubble.mGame.setScreen(new MenuScreen());
				}
			}
		});
		btn_back.setPosition((Settings.WIDTH-btn_back.getWidth())/2f, 80);
		stage.addActor(btn_back);	
		
		// Lays out the pane with all four pages before the scroll position is set below.
		scrollPane.validate();
		if(current_world!=-1)
		{
			// Jumps to the world's page, one screen width per page. updateVisualScroll shows that
			// page at once instead of scrolling to it.
			scrollPane.setScrollX(current_world*Settings.WIDTH);
			
			scrollPane.updateVisualScroll();
		}		
		Utilities.playBgMusic(Assets.music_bgmain);
	}
	
	@Override
	public void hide() { dispose(); }

	@Override
	public void pause() {	}

	@Override
	public void resume() {	}

	@Override
	public void dispose() 
	{
		stage.dispose();		
	}
	/**
	 * A row of page dots in which dot number current uses the active texture and every other dot
	 * the inactive one.
	 */
	class Indicator extends Group{
		final int space=20;
		int current=0;
		ArrayList<Image> dots=new ArrayList<Image>();
		TextureRegion actived;
		TextureRegion inactived;
		public Indicator(int count) 
		{
			actived = new TextureRegion(Assets.indicator[0]);
			inactived = new TextureRegion(Assets.indicator[1]);
			
			// Only the gaps between dots count toward the width. With 30-wide dots and 4 of them,
			// (30+20)*4-20 = 180, matching dots at x 0, 50, 100 and 150.
			setSize((inactived.getRegionWidth()+space)*count-space, inactived.getRegionHeight());
			for(int i=0;i<count;i++)
			{
				Image image;
				if(i==current)
				{
					image=new Image(actived);
				}else {
					image=new Image(inactived);
				}
				image.setX((inactived.getRegionWidth()+space)*i);
				dots.add(image);
				addActor(image);
			}
		}
		
		/**
		 * Called every frame with the pane's page index, but it does work only when the index
		 * changes. It then swaps the old and new dots' drawables and points the background at
		 * Assets.bg[index], so index must be below the dot count.
		 */
		public void setPosition(int index)
		{
			if(index!=current)
			{
				dots.get(current).setDrawable(new TextureRegionDrawable(inactived));
				current=index;
                bgDrawable.setRegion(Assets.bg[index]);
				dots.get(current).setDrawable(new TextureRegionDrawable(actived));
			}
		}
	}
	/**
	 * Holds its pages in one horizontal Group and snaps to a whole page after scrolling stops.
	 */
	class PagedScrollPane extends MyScrollPane{
		private Indicator mIndicator;
        private boolean wasPanDragFling = false;
        private int childrenCount=0;
        private Group container=new Group();
        public PagedScrollPane() 
        {
        	super(null);
		}
        
        public void setIndicator(Indicator indicator)
        {
        	mIndicator=indicator;
        }

        public void setup() 
        {         
            // all pages are stacked from left to right on this group
            setWidget(container);
        }
        
        public void addPages(Actor... pages)
        {
        	for(int i=0;i<pages.length;i++) addPage(pages[i]);
        }

        /**
         * Each page goes at x = pages so far times the screen width, and the container then widens
         * to cover it. The container's height follows the last page added.
         */
        public void addPage(Actor page) 
        {
        	page.setX(Settings.WIDTH*childrenCount);
            childrenCount++;
            container.addActor(page);
            container.setSize(Settings.WIDTH*childrenCount, page.getHeight());
        }

        @Override
        public void act(float delta) 
        {
            super.act(delta);
            if(mIndicator!=null)
            {
            	mIndicator.setPosition(getIndex());
            }

            // wasPanDragFling is set on any frame with motion, so the snap runs once, on the first
            // frame after all motion stops.
            if ((wasPanDragFling && !isPanning() && !isDragging() && !isFlinging())) 
            {
                wasPanDragFling = false;
                scrollToPage();
            } 
            else if ((isPanning() || isDragging() || isFlinging())) 
            {
                wasPanDragFling = true;
            }
        }

        /**
         * Picks the first page whose midpoint lies past scrollX. With width 480 and scrollX 300,
         * page 0 fails (300 < 240 is false) and page 1 matches (300 < 720). Returns 0 when there
         * are no pages or none matches.
         */
        public int getIndex() 
        {
            float scrollX = getScrollX();
            scrollX = MathUtils.clamp(scrollX, 0, getMaxX());

            if (childrenCount > 0) 
            {
                for (int i = 0; i < childrenCount; i++) 
                {
                    if (scrollX < Settings.WIDTH * i + Settings.WIDTH * 0.5)
                    {
                        return i;
                    }
                }
            }
            return 0;
        }

        private void scrollToPage() 
        {
            float scrollX = getScrollX();
            float maxX = getMaxX();

            float pageX = 0;

            // At or beyond either end of the scroll range, the position is left as it is.
            if (scrollX >= maxX || scrollX <= 0)
                return;

            Array<Actor> pages = container.getChildren(); 
            if (pages.size > 0) 
            {
                // Stops at the first page whose midpoint is right of scrollX. If no page
                // qualifies, pageX keeps the last page's x and the pane snaps to the last page.
                for (Actor a : pages) 
                {
                    pageX = a.getX();
                    float pageWidth = a.getWidth(); 
                    if (scrollX < (pageX + pageWidth * 0.5)) 
                    {
                        break;
                    }
                }
                setScrollX(pageX);
            }
        }
	}

	/**
	 * A world is locked when level exceeds x_active_count / 32 in integer division. A count of 40
	 * gives 1, so worlds 0 and 1 open, while world 2 shows the big lock and gets no click
	 * listener.
	 */
	public class LevelButton extends Group
	{
		
		public LevelButton(final int level) 
		{
			boolean isLocked;
			if (level > Utilities.info.x_active_count / 32)
			{
				isLocked = true;
			}
			else
			{
				isLocked = false;
			}
			
			final Image button = new Image(Assets.world[level]);
			Utilities.setCenterOrigin(button);
			setSize(button.getWidth(), button.getHeight());
			addActor(button);
			if (!isLocked)
			{
				button.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) 
					{
						// Pulses the button up by 0.1 and back over 0.2 s about the origin set by
						// Utilities.setCenterOrigin, and only then runs the action that leaves the
						// screen.
						button.addAction(Actions.sequence(Actions.scaleBy(0.1f, 0.1f, 0.1f,Interpolation.sine),
								Actions.scaleBy(-0.1f, -0.1f, 0.1f,Interpolation.sine),new Action(){
					
						@Override
							public boolean act(float delta) 
							{
								Utilities.playSound(Assets.sound_menu);
								// Input is cleared before switching so no further taps reach this
								// stage. LevelScreen(level*32) opens at the world's first level,
								// e.g. world 2 gives level 64.
								Gdx.input.setInputProcessor(null);
								FarmBubble.mGame.setScreen(new LevelScreen(level*32));
								return true;
							}
						}));
					}
					
				});
			}
			else
			{
				Image lock = new Image(Assets.biglock);
				lock.setPosition((getWidth() - lock.getWidth()) / 2, (getHeight() - lock.getHeight()) / 2);
				addActor(lock);
			}
		}
		
	}
	
	
	/**
	 * One world's page: its title, a passed-level bar with an n/32 label, the star total and the
	 * world button.
	 */
	class Page extends Group
	{
		final int pageWidth=Settings.WIDTH;
		final int pageHeight=Settings.HEIGH;
		public Page(int world)
		{
			setSize(pageWidth,pageHeight);
			
			Image title=new Image(Assets.bg_name[world]);
			title.setPosition((Settings.WIDTH-title.getWidth())/2, 700);
			addActor(title);
			
			Image word_level = new Image(Assets.word_level);
			word_level.setPosition(120, 250);
			
			ProgressBar progressBar = new ProgressBar();
			progressBar.setProgress(getPassLevels(world) * 1.0f / 32);
			progressBar.setPosition(word_level.getRight(), word_level.getY() - 8);
			
			ImageFont levelProgress = new ImageFont(Assets.levelHash, 0.8f);
			levelProgress.setText("" + getPassLevels(world) + "/" + 32);
			levelProgress.setPosition(progressBar.getX() + 80, progressBar.getY() + 11);
			
			Image star = new Image(Assets.game_star[0]);
			star.setPosition(170, 200);
			
			ImageFont starFont = new ImageFont(Assets.starHash, 0.8f);
			starFont.setText("" + getStarsInWorld(world));
			starFont.setPosition(star.getRight() + 15, star.getY() + 4);
			
			addActor(word_level);
			addActor(progressBar);
			addActor(levelProgress);
			addActor(star);
			addActor(starFont);
			
			setup(world);
		}
		
		/**
		 * Counts levels passed in this world as x_active_count minus the world's first level,
		 * clamped to 0..32. With a count of 40, world 0 gives 32, world 1 gives 8 and world 2
		 * gives 0.
		 */
		public int getPassLevels(int world)
		{
			int start_level = world * 32;
			int level = Utilities.info.x_active_count - start_level;
			if (level > 32) level = 32;
			if (level < 0) level = 0;
			return level;
		}
		
		/**
		 * Sums stars over the world's 32 levels and shows them against the maximum of 3 per level,
		 * e.g. "45/96".
		 */
		public String getStarsInWorld(int world)
		{
			int starNum = 0;
			int start_level = world * 32;
			
			for (int i = start_level; i < start_level + 32; i++)
			{
				starNum += Utilities.info.getStarsInLevel(i);
			}
			
			return "" + starNum + "/" + 3 * 32;
		}
		
		public void setup(int world)
		{
			
			LevelButton levelButton= new LevelButton(world);		
			levelButton.setY(280);
			addActor(levelButton);
		}
		
		/**
		 * Draws a frame texture with a fill texture inset by 5 * Settings.RATE. Both regions are
		 * copies, so shrinking the fill leaves the Assets.level_progress regions untouched.
		 */
		public class ProgressBar extends Actor
		{
			float width, height;
			float mProgress;
			TextureRegion kuang = new TextureRegion(Assets.level_progress[0]);
			TextureRegion jindutiao = new TextureRegion(Assets.level_progress[1]);
			
			
			
			public ProgressBar()
			{
				setSize(kuang.getRegionWidth(), kuang.getRegionHeight());
				// Stores the fill's full width, which act later scales by the progress.
				setBounds(jindutiao.getRegionWidth(), jindutiao.getRegionHeight());
			}
			@Override
			public void draw(SpriteBatch batch, float arg1) 
			{
				batch.draw(kuang, getX(), getY());
				
				batch.draw(jindutiao,getX() + Settings.RATE * 5, getY() + Settings.RATE * 5, 
						jindutiao.getRegionWidth(), jindutiao.getRegionHeight());
			}
			
			@Override
			public void act(float delta)
			{
				super.act(delta);
				// Re-cuts the fill every frame, so a 200-wide fill at progress 8/32 becomes 50
				// wide. draw uses that region width, so the fill is cropped rather than squeezed.
				jindutiao.setRegionWidth((int)(width * mProgress));
			}
			
			public void setProgress(float progress)
			{
			    mProgress = progress;
			}
			
			/**
			 * A two-argument overload of Actor.setBounds that only stores the full fill size and
			 * neither moves nor resizes the actor.
			 */
			public void setBounds(float w,float h)
			{
			    width=w;
			    height=h;
			}
		}
	}
}
