/*
 * Shows one world's 32 levels as pages of 16 buttons in a four-by-four grid. The pages sit in a
 * PagedScrollPane that snaps to a page after each drag or fling and drives a row of page dots. The
 * world is lastLevel / 32, and the screen opens on the page holding lastLevel. Unlocked buttons
 * pulse and then start GameScreen for their level, while the back button and the Back key return
 * to LargeLevelScreen on the same world. hide disposes the stage, so show rebuilds everything.
 */
package com.renrotix.petbubble;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;

public class LevelScreen implements Screen{

	MyStage stage;
	boolean isShowStart=false;
	int lastLevel=-1;
	int current_world;
	public LevelScreen(int lastLev,boolean showStart)
	{
    	lastLevel=lastLev;
    	// Integer division picks the world, e.g. level 70 gives world 2.
    	current_world = lastLevel / 32;
		isShowStart=showStart;
	}
	public LevelScreen()
	{
		this(0);
	}
	
	public LevelScreen(int lastLev)
	{
		this(lastLev,false);
	}

	@Override
	public void render(float delta) {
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
		stage.addActor(new Image(Assets.level_bg));
		Image word_place = new Image(Assets.bg_name[current_world]);
		word_place.setPosition((Settings.WIDTH - word_place.getWidth()) / 2, 715);
		stage.addActor(word_place);
		PagedScrollPane scrollPane = new PagedScrollPane();
		
		scrollPane.setupOverscroll(200, 2000, 2000);
		
		int end_level = (current_world + 1) * 32;
		// Splits the world into 16-level pages, each with an exclusive end clamped to the world's
		// end. World 2 gives pages 64..80 and 80..96.
		for (int i = current_world * 32; i < end_level; i = i + 16)
		{
			int top = i + 16;
			if (top > end_level) top = end_level;
			Page page=new Page(i,top);
			scrollPane.addPage(page);
		}
		scrollPane.setup();
		// The pane is one page high and starts 150 up from the bottom of the stage.
		scrollPane.setSize(Settings.WIDTH,Page.pageHeight);
		scrollPane.setScrollSpeedRate(2);
		scrollPane.setFlingTime(0.2f);
		scrollPane.setFlingStopTime(0.1f);
		scrollPane.setY(150);
		stage.addActor(scrollPane);
		
		Indicator indicator=new Indicator(scrollPane.childrenCount);
		scrollPane.setIndicator(indicator);
		
		Utilities.setScreenCenter(indicator);
		indicator.setPosition((Settings.WIDTH-indicator.getWidth())/2f, 80);
		stage.addActor(indicator);		
		Gdx.input.setInputProcessor(stage);
		
		MyImageButton btn_back = new MyImageButton(Assets.btn_back);
		btn_back.setAction(new Action(){
			@Override
			public boolean act(float delta) {
				// lastLevel / 32 reopens the world list on this world's page.
				FarmBubble.mGame.setScreen(new LargeLevelScreen(lastLevel/32));				
				return true;	}});
		stage.setMyKeyAction(new MyStage.MyKeyAction(){
			@Override
			public void keyDownAction(int keyCode) {
				if(keyCode == Keys.BACK)
				{
					FarmBubble.mGame.setScreen(new LargeLevelScreen(lastLevel/32));
				}
			}
		});
		btn_back.setPosition((Settings.WIDTH-btn_back.getWidth())/2f, 80);
		stage.addActor(btn_back);	
		// Lays out the pane with both pages before the scroll position is set.
		scrollPane.validate();
		if(lastLevel!=-1)
		{
			// Finds the page within the world. Level 70 gives 70 % 32 = 6, which is page 0, and
			// level 85 gives 21, which is page 1. updateVisualScroll shows that page at once.
			int page=(lastLevel%32)/16;
			
			scrollPane.setScrollX(page*Settings.WIDTH);
			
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
	
	class Indicator extends Group{
		final int space=0;
		int current=0;
		ArrayList<Image> dots=new ArrayList<Image>();
		TextureRegion actived;
		TextureRegion inactived;
		public Indicator(int count) 
		{
			actived = new TextureRegion(Assets.indicator[0]);
			inactived = new TextureRegion(Assets.indicator[1]);
			
			// With no spacing, the dots sit edge to edge and the row is exactly count dot widths
			// wide.
			setSize((inactived.getRegionWidth()+space)*count, inactived.getRegionHeight());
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
		 * Swaps drawables only when the page changes, and leaves the background alone.
		 */
		public void setPosition(int index)
		{
			if(index!=current)
			{
				dots.get(current).setDrawable(new TextureRegionDrawable(inactived));
				current=index;
				dots.get(current).setDrawable(new TextureRegionDrawable(actived));
			}
		}
	}
	
	/**
	 * Pages sit at multiples of the screen width, the pane snaps on the first frame after motion
	 * ends, and getIndex picks the page whose midpoint lies past scrollX.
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

	
	class Page extends Group
	{
		final int pageWidth=Settings.WIDTH;
		final static int pageHeight=550;
		final static int xCount=4;
		final static int yCount=4;
		final int horizontal_margin = 20;
		int slotWidth, slotHeight;
		public Page(int start, int count)
		{
			setSize(pageWidth,pageHeight);

			// The width minus two 20-pixel margins is split into four columns, and the 550 height
			// into four rows. Integer division gives 137 per row.
			slotWidth = (pageWidth - 2 * horizontal_margin)  / xCount;
			slotHeight = pageHeight / yCount;
			setup(start, count);
		}
		
		public void setup(int start, int end)
		{
			for(int i=start;i<end;i++)
			{
				// Row and column come from the global level number. Pages start at multiples of
				// 16, so rows run 0..3 on every page, e.g. level 69 gives row 17 % 4 = 1 and
				// column 1.
				int rows=(i/xCount)%yCount;
				int columns=i%xCount;
				LevelButton levelButton=new LevelButton(i);
				// Centres the button in its slot. y counts rows down from the top, so row 0 sits
				// at 550 - 137 + 30 = 443 and row 3 at 32.
				levelButton.setPosition(slotWidth * columns + horizontal_margin  + (slotWidth - levelButton.getWidth()) / 2, 
						pageHeight - slotHeight * (rows + 1) + 30);
				addActor(levelButton);
			}
		}
		
		
		public class LevelButton extends Group
		{
			int mLevel;
			public LevelButton(final int level)
			{
				boolean isLocked ;
				// Levels up to x_active_count inclusive are open, so a count of 5 opens levels 0
				// to 5.
				if(level > Utilities.info.x_active_count)
				{
					isLocked = true;
				}
				else
				{
					isLocked = false;
				}
				final Group buttonGroup = new Group();
				addActor(buttonGroup);
				final Image button = new Image(Assets.btn_level);
				buttonGroup.setSize(button.getWidth(), button.getHeight());
				setSize(button.getWidth(), button.getHeight());
				buttonGroup.addActor(button);
				Utilities.setCenterOrigin(buttonGroup);
		
				if (!isLocked) 
				{
					ImageFont levelFont = new ImageFont(Assets.smallLevelHash, 0.8f);
					levelFont.setText("" + (level + 1));
					// The label ignores touches, so a tap on the number lands on the button image
					// beneath it.
					levelFont.setTouchable(Touchable.disabled);
					levelFont.setPosition((getWidth() - levelFont.getWidth()) / 2 - 3 , 35);
					buttonGroup.addActor(levelFont);
				}
				else
				{
					Image lock = new Image(Assets.lock);
					lock.setPosition(20,20);
					addActor(lock);
				}
				
				// levs needs an entry for every level shown, locked ones included, because stars
				// are drawn for all of them.
				int starNum = Utilities.info.levs[level].starNum;
				
				ArrayList<Image> starArrayList = new ArrayList<Image>();
				for(int i = 0; i < 3; i++)
				{
					Image star;
					if (i < starNum) star = new Image(Assets.level_star[0]);
					else star = new Image(Assets.level_star[1]);
					Utilities.setCenterOrigin(star);
					// The stars tilt 10, 0 and -10 degrees and overlap by 10 pixels, and the
					// middle one is raised 5 above the others.
					star.setRotation(10 - i * 10);
					star.setPosition(i * (star.getWidth() - 10), -15);
					if (i == 1) star.setY(-10);
					starArrayList.add(star);
					
				}
				
				// The middle star is added last so it draws over its neighbours.
				addActor(starArrayList.get(0));
				addActor(starArrayList.get(2));
				addActor(starArrayList.get(1));
				
				if(!isLocked)
				{
					// The listener is on the whole button, so the stars also take taps. The pulse
					// runs on buttonGroup, whose origin was centred, and GameScreen(level) opens
					// only after the pulse finishes.
					addListener(new ClickListener(){
						@Override
						public void clicked(InputEvent event, float x, float y) 
						{
							buttonGroup.addAction(Actions.sequence(Actions.scaleBy(0.1f, 0.1f, 0.1f,Interpolation.sine),
									Actions.scaleBy(-0.1f, -0.1f, 0.1f,Interpolation.sine),new Action(){
										
										@Override
										public boolean act(float delta) 
										{
											Utilities.playSound(Assets.sound_menu);
											Gdx.input.setInputProcessor(null);
											FarmBubble.mGame.setScreen(new GameScreen(level));
											return true;
										}
							}));
						}
						
					});
				}
			}
		}
	}
	

}
