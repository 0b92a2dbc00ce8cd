/*
 * Builds the game's modal popups as libGDX scene2d Groups: a target notice, all-over and no-gold
 * notices, a prop unlock splash, a prop shop, the daily login reward, a level preview, and the
 * pause, success and fail windows. Each builder stacks a zhezhao image under a background and
 * places its parts at offsets from that background. showTarget and showLevelWindow attach their
 * popup themselves, while the other builders return the Group for the caller to attach. Buttons
 * get an Action through setAction, and these actions read and change shared state in
 * Utilities.info, Settings.prefs, FarmBubble.mGame and FarmBubble.myRequestHandler. Several
 * builders act as soon as they are called, playing sounds, pausing, saving scores or awarding
 * gold, so each call should match one real showing.
 */
package com.renrotix.petbubble;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.TimeZone;

public class PopWindow {

	/**
	 * Returns a new two-step scale action on every call: up to 1.2 over 0.2s, then down by 0.2
	 * over 0.1s, so the target ends at scale 1.0. Callers first set scale 0.2, so the window grows
	 * from 0.2 to 1.2 and settles back to 1.0. A fresh instance per call matters because one
	 * scene2d Action belongs to one actor at a time.
	 */
	public static Action getWindowShowAction(){
		return Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f, Interpolation.sineIn),
						Actions.scaleBy(-0.2f, -0.2f, 0.1f, Interpolation.sineOut));
	}
	
	/**
	 * Only level 0 gets this notice, and for any other level the method adds nothing. The window
	 * is attached straight to container, and its OK button removes it again.
	 */
	public static void showTarget(Group container, int level){
		if(level == 0){
			Group window = new Group();
			window.addActor(new Image(Assets.zhezhao));
			Image dialog_bg = new Image(Assets.buy_bg);
			Utilities.setScreenCenter(dialog_bg);
			window.addActor(dialog_bg);
			
			Image word_target = new Image(Assets.word_target);
			word_target.setPosition(dialog_bg.getX()+30, dialog_bg.getY()+80);
			window.addActor(word_target);
			
			MyImageButton btn_ok = new MyImageButton(Assets.btn_ok);
			// Centers the button horizontally on the background, x = bgX + (bgWidth - btnWidth) /
			// 2, and places it 30 pixels above the background's bottom edge. The other notices
			// place their OK button with the same formula.
			btn_ok.setPosition(dialog_bg.getX()+(dialog_bg.getWidth()-btn_ok.getWidth())/2, dialog_bg.getY()+30);
			// Because window is the explicit target, the action removes the whole popup and not
			// just the actor it runs on.
			btn_ok.setAction(Actions.removeActor(window));
			window.addActor(btn_ok);
			
			container.addActor(window);
		}
	}
	
	/**
	 * Returns the all-over notice unattached. The success window's next button adds it when no
	 * further level is started, and its OK button removes only this popup from whatever parent
	 * holds it.
	 */
	public static Group showAllOver(){
		Group window = new Group();
		window.addActor(new Image(Assets.zhezhao));
		Image dialog_bg = new Image(Assets.buy_bg);
		Utilities.setScreenCenter(dialog_bg);
		window.addActor(dialog_bg);
		
		Image word_nogold = new Image(Assets.word_over);
		word_nogold.setPosition(dialog_bg.getX()+30, dialog_bg.getY()+90);
		window.addActor(word_nogold);
		
		MyImageButton btn_ok = new MyImageButton(Assets.btn_ok);
		btn_ok.setPosition(dialog_bg.getX()+(dialog_bg.getWidth()-btn_ok.getWidth())/2, dialog_bg.getY()+30);
		btn_ok.setAction(Actions.removeActor(window));
		window.addActor(btn_ok);
		
		
		return window;
	}
	
	/**
	 * Uses the same layout as showAllOver, with the no-gold text. The shop adds it as a child of
	 * its own window, so OK removes only this notice and the shop stays open.
	 */
	public static Group showNoGold(){
		Group window = new Group();
		window.addActor(new Image(Assets.zhezhao));
		Image dialog_bg = new Image(Assets.buy_bg);
		Utilities.setScreenCenter(dialog_bg);
		window.addActor(dialog_bg);
		
		Image word_nogold = new Image(Assets.word_nogold);
		word_nogold.setPosition(dialog_bg.getX()+30, dialog_bg.getY()+90);
		window.addActor(word_nogold);
		
		MyImageButton btn_ok = new MyImageButton(Assets.btn_ok);
		btn_ok.setPosition(dialog_bg.getX()+(dialog_bg.getWidth()-btn_ok.getWidth())/2, dialog_bg.getY()+30);
		btn_ok.setAction(Actions.removeActor(window));
		window.addActor(btn_ok);
		
		
		return window;
	}
	
	public static Group showUlockProp(int type){
		// The unlock sound plays as soon as the popup is built, not when it is shown.
		Utilities.playSound(Assets.sound_booster_unlocked);
		Group window = new Group();
		window.addActor(new Image(Assets.zhezhao));
		Image dialog_bg = new Image(Assets.buy_bg);
		Utilities.setScreenCenter(dialog_bg);
		window.addActor(dialog_bg);
		
		Image word = new Image(Assets.word_unlock);
		word.setPosition((Settings.WIDTH-word.getWidth())/2, 440);
		window.addActor(word);
		
		Image light = new Image(Assets.light);
		Utilities.setScreenCenter(light);
		// There is no button: the popup closes itself when the light finishes one full turn after
		// 4 seconds, through the removeActor at the end of this sequence.
		light.addAction(Actions.sequence(Actions.rotateBy(360, 4), Actions.removeActor(window)));
		// Sets the pivot for the light's rotation. Setting it after addAction still works because
		// actions only run when the stage acts.
		light.setOrigin(117, 118);
		window.addActor(light);
		
		// The icon is looked up by the decimal text of type, so the map keys must be those
		// strings.
		Image prop = new Image(Assets.ball.get(""+type));
		Utilities.setScreenCenter(prop);
		window.addActor(prop);
		
		return window;
	}
	
	/**
	 * Builds the shop dialog for one prop type. The gold shown in coinFont is read once here and
	 * is not refreshed after a purchase. The buy action checks gold against the price, then either
	 * nests the no-gold popup in this window, or takes the gold, adds two props and removes the
	 * window.
	 */
	public static Group showBuyPropDialog(final int type){
		// prices for the bomb and the steel ball
		final int prop_cost[] = new int[]{200,300};
		
		final Group window = new Group();
		window.addActor(new Image(Assets.zhezhao));
		Image dialog_bg = new Image(Assets.buy_bg);
		Utilities.setScreenCenter(dialog_bg);
		window.addActor(dialog_bg);
		
		MyImageButton btn_close = new MyImageButton(Assets.btn_close);
		btn_close.setPosition(dialog_bg.getX()+333, dialog_bg.getY()+190);
		btn_close.setAction(Actions.removeActor(window));
		window.addActor(btn_close);
		
		Image prop_bg = new Image(Assets.prop_bg);
		prop_bg.setPosition(dialog_bg.getX()+22, dialog_bg.getY()+35);
		window.addActor(prop_bg);
		
		Image coin_bar = new Image(Assets.coin_bar);
		coin_bar.setPosition(dialog_bg.getX()+27, dialog_bg.getY()+165);
		window.addActor(coin_bar);
		
		ImageFont coinFont = new ImageFont(Assets.goldHash, 0.8f);
		coinFont.setPosition(coin_bar.getX()+45, coin_bar.getY()+15);
		coinFont.setText(""+Utilities.info.x_gold);
		window.addActor(coinFont);
		
		ImageFont propNum = new ImageFont(Assets.goldHash, 0.8f);
		// This label is fixed, and it matches the two props the buy action adds per purchase.
		propNum.setText("x2");
		propNum.setPosition(prop_bg.getX()+90, prop_bg.getY()+50);
		window.addActor(propNum);
		
		// Only the bomb and steel types get an icon, price and description. Both branches use the
		// same positions and differ only in the price index and the text image.
		if(type == Ball.BOMB){
		
			Image prop = new Image(Assets.ball.get(""+type));
			prop.setPosition(prop_bg.getX()+40, prop_bg.getY()+50);
			
			ImageFont costFont = new ImageFont(Assets.goldHash, 0.8f);
			// prop_cost[0] belongs to the bomb and prop_cost[1] to steel. The draw code and the
			// buy action must use the same index.
			costFont.setText(""+prop_cost[0]);
			costFont.setPosition(prop_bg.getX()+60, prop_bg.getY()+13);
			
			Image word = new Image(Assets.word_bomb);
			word.setPosition(dialog_bg.getX()+145, dialog_bg.getY()+85);
			
			window.addActor(prop);
			window.addActor(costFont);
			window.addActor(word);
		}else if(type == Ball.STEEL){
			
			Image prop = new Image(Assets.ball.get(""+type));
			prop.setPosition(prop_bg.getX()+40, prop_bg.getY()+50);
			
			ImageFont costFont = new ImageFont(Assets.goldHash, 0.8f);
			costFont.setText(""+prop_cost[1]);
			costFont.setPosition(prop_bg.getX()+60, prop_bg.getY()+13);
			
			Image word = new Image(Assets.word_steel);
			word.setPosition(dialog_bg.getX()+145, dialog_bg.getY()+85);
			
			window.addActor(prop);
			window.addActor(costFont);
			window.addActor(word);
			
		}
		
		MyImageButton btn_buy = new MyImageButton(Assets.btn_buy);
		// Each run makes one purchase attempt. Example: with 250 gold, a bomb costing 200 leaves
		// 50 gold, adds 2 bombs and closes the shop, while a steel ball costing 300 shows the
		// no-gold popup and changes nothing.
		btn_buy.setAction(new Action() {
			
			@Override
			public boolean act(float delta) {
				if(type == Ball.BOMB){
					if(Utilities.info.x_gold < prop_cost[0]){
						window.addActor(showNoGold());
					}else{
						Utilities.info.x_gold -= prop_cost[0];
						Utilities.info.x_bombNum += 2;
						window.remove();
					}
				}else if(type == Ball.STEEL){
					if(Utilities.info.x_gold < prop_cost[1]){
						window.addActor(showNoGold());
					}else{
						Utilities.info.x_gold -= prop_cost[1];
						Utilities.info.x_steelNum += 2;
						window.remove();
					}
				}else{
					// For any type other than steel or the bomb, no price or icon is drawn and
					// buying always shows the no-gold popup.
					window.addActor(showNoGold());
				}
				return true;
			}
		});
		btn_buy.setPosition(dialog_bg.getX()+188, dialog_bg.getY()+30);
		window.addActor(btn_buy);
		
		return window;
	}
	
	/**
	 * Shows the daily login reward. Building it already awards the gold and saves the login time
	 * and streak. nowTime is read as epoch seconds. The dialog drops in from the top, holds, then
	 * slides away and removes its container by itself about 3.2 seconds later.
	 */
	public static Group showDailyReward(long nowTime){
		Utilities.playSound(Assets.sound_use_prop);
		Group container = new Group();
		container.setSize(Settings.WIDTH, Settings.HEIGH);
		
		container.addActor(new Image(Assets.zhezhao));
		Group dialog = new Group();
		container.addActor(dialog);
		
		Image bg_reward = new Image(Assets.daily_reward);
		dialog.setSize(bg_reward.getWidth(), bg_reward.getHeight());
		Utilities.setScreenCenter(dialog);
		dialog.addActor(bg_reward);
		
		//1.检查当前时间和上次登录时间，确定登录时间
		long oldtime = Settings.prefs.getLong("last_login_time", 0);
		// nowTime must be in seconds. days counts the local calendar days between the two logins,
		// so a login after midnight is the next day even within 24 hours. With no stored login the
		// default 0 makes the gap huge, so the streak starts over at day 1.
		TimeZone zone = TimeZone.getDefault();
		// zone.getOffset expects milliseconds, so each time goes in times 1000 and its offset
		// comes back divided by 1000. Integer division by 86400 then gives a local day number.
		// Example in a zone 8 hours ahead: oldtime 50000 gives (50000+28800)/86400 = 0 and nowTime
		// 100000 gives (100000+28800)/86400 = 1, so days is 1 after only 50000 seconds.
		long days = (nowTime+zone.getOffset(nowTime*1000)/1000)/(60*60*24) - (oldtime+zone.getOffset(oldtime*1000)/1000)/(60*60*24);
		int LOGIN_DAY = 1;
		int lastdays = 0;
		// A gap of two or more days resets the streak to 1. A last login yesterday extends it by
		// one from the stored count, and a negative stored count is treated as 0. LOGIN_DAY is
		// therefore always at least 1.
		if(days >=2){
			LOGIN_DAY = 1;
		}else if(days <2 && days >=1){
			lastdays = Settings.prefs.getInteger("continue_login_days", 0);
			if(lastdays <0) lastdays = 0;
			LOGIN_DAY = lastdays+1;
		}
		
		//2.更新当前时间和领取金币、领取天数
		int currentDay = LOGIN_DAY;
		// Only the displayed and rewarded day is clamped to 1..5, and LOGIN_DAY keeps growing.
		// Example: a 7-day streak pays day 5's gold and saves 7 as continue_login_days, so the
		// next day saves 8 and still pays day 5.
		if(currentDay>=5) currentDay = 5;
		int rewardGoldCount = Utilities.getRewardGold(currentDay);
		Utilities.info.x_gold += rewardGoldCount;
		// The flush below writes the new login time and streak, so reopening later the same day
		// computes days as 0.
		Settings.prefs.putLong("last_login_time", nowTime);
		Settings.prefs.putInteger("continue_login_days", LOGIN_DAY);
		Settings.prefs.flush();
		
		final Image light = new Image(Assets.light);
		// The light runs two actions side by side. One makes it transparent at once and then
		// rotates it with no end. The other fades it in between 0.7s and 1.2s and out again
		// between 2.2s and 2.7s.
		light.addAction(Actions.sequence(Actions.alpha(0), Actions.forever(Actions.rotateBy(360, 4))));
		light.addAction(Actions.sequence(
				Actions.delay(0.7f, Actions.alpha(1, 0.5f)), 
				Actions.delay(1, Actions.alpha(0, 0.5f))));
		light.setOrigin(117, 118);
		
		//3.显示每天奖励活力
		for(int i = 0; i<5; i++){
			Group reward = getRewardGroup(currentDay, i);
			if(i == currentDay-1) reward.setName("current");
			// Slots sit side by side from x = 25, one slot width apart; for example, slot 2 starts
			// at 25 + 2 * width.
			reward.setPosition(25+reward.getWidth()*i, 50);
			dialog.addActor(reward);
			
			//4.奖励动画
			if(i == currentDay-1){
				Utilities.setCenterOrigin(reward);
				// Timeline for the current slot: after 0.7s it grows by 0.2 over 0.3s, and the
				// gain sound plays at 1.0s. After a further 1.4s it shrinks back over 0.3s, ending
				// at 2.7s, the same moment the light's fade-out ends.
				reward.addAction(Actions.sequence(Actions.delay(0.7f, Actions.scaleBy(0.2f, 0.2f, 0.3f)), 
						new Action() {
							@Override
							public boolean act(float delta) {
								Utilities.playSound(Assets.sound_booster_gain);
								return true;
							}
						}, 
						Actions.delay(1.4f, Actions.scaleBy(-0.2f, -0.2f, 0.3f))));
				
				// Centers the light on the current slot in dialog coordinates, which is why the
				// slot's position must be set above first.
				light.setPosition(reward.getX()+(reward.getWidth()-light.getWidth())/2, 
						reward.getY()+(reward.getHeight()-light.getHeight())/2);
			}
		}
		
		// The light is added after every slot, so it draws above them.
		dialog.addActor(light);
		// The index 10 is larger than the seven children here, so this moves the current slot to
		// the end of the draw order, on top of the light.
		dialog.findActor("current").setZIndex(10);
		
		//5.界面动画展现
		float dialogY = dialog.getY();
		float overDistance = 80;
		dialog.setY(Settings.HEIGH);
		// The dialog starts at y = HEIGH and moves to dialogY - 80 in 0.4s, then rises 80 to
		// dialogY in 0.3s. It waits 2s and rises 40 in 0.3s. The move by -dialogY - height leaves
		// its top at y = 40, and then the container is removed, 3.2s in all.
		dialog.addAction(Actions.sequence(
				Actions.moveBy(0, dialogY-Settings.HEIGH-overDistance, 0.4f, Interpolation.sine), 
				Actions.moveBy(0, overDistance, 0.3f,Interpolation.sine),
				Actions.delay(2, 
					Actions.moveBy(0, (overDistance)/2, 0.3f,Interpolation.sine)), 
				Actions.moveBy(0, -dialogY-dialog.getHeight(), 0.2f, Interpolation.sineIn), 
				Actions.removeActor(container)));
		
		return container;
	}
	
	/**
	 * Builds one reward slot for dayIndex 0..4, which also indexes Assets.reward_gold. The slot
	 * matching currentDay gets the first background and the tick, and the others get the second
	 * background. The group is sized to its background so callers can space slots with getWidth.
	 */
	public static Group getRewardGroup(int currentDay, int dayIndex){
		Group group = new Group();
		Image reward;
		if(dayIndex == currentDay-1){
			reward = new Image(Assets.reward[0]);
		}else{
			reward = new Image(Assets.reward[1]);
		}
		group.setSize(reward.getWidth(), reward.getHeight());
		group.addActor(reward);
		
		if(dayIndex == currentDay-1){
			Image reward_tick = new Image(Assets.reward_tick);
			// The tick sits at the top-right corner, reaching 15 pixels above the top edge.
			reward_tick.setPosition(group.getWidth()-reward_tick.getWidth(), group.getHeight()-reward_tick.getHeight()+15);
			group.addActor(reward_tick);
		}
		
		Image rewardGold = new Image(Assets.reward_gold[dayIndex]);
		// The gold image is centered horizontally, 10 pixels above the slot's bottom.
		rewardGold.setPosition((group.getWidth()-rewardGold.getWidth())/2, 10);
		group.addActor(rewardGold);
		
		return group;
	}
	
	/**
	 * Attaches a level preview to root and returns nothing. level is 0-based: the text shows
	 * level+1, the stars come from Utilities.info.levs[level], and the play button starts
	 * GameScreen(level). The outer group is named "level_window", and the close button removes it
	 * whole.
	 */
	public static void showLevelWindow(Game game, final Group root, final int level){
		Group windowGroup = new Group();
		windowGroup.setName("level_window");
		windowGroup.addActor(new Image(Assets.zhezhao));
		
		Group container = new Group();
		Image levelWindow = new Image(Assets.dialog_bg);
		container.setSize(levelWindow.getWidth(), levelWindow.getHeight());
		Utilities.setCenterOrigin(container);
		levelWindow.setPosition((Settings.WIDTH-levelWindow.getWidth())/2, (Settings.HEIGH-levelWindow.getHeight())/2);
		
		ImageFont levelFont = new ImageFont(Assets.addscoreHash, 2, 4);
		levelFont.setText(""+(level+1));
		levelFont.setPosition(levelWindow.getX()+235, levelWindow.getY()+347);
		
		MyImageButton btn_close = new MyImageButton(Assets.btn_close);
		btn_close.setPosition(levelWindow.getRight()-btn_close.getWidth()-10, 
				levelWindow.getTop()-btn_close.getHeight()-40);
		btn_close.setAction(Actions.removeActor(windowGroup));
		
		container.addActor(levelWindow);
		container.addActor(levelFont);
		container.addActor(btn_close);
		
		int starNum = Utilities.info.levs[level].starNum;
		for(int i=0; i<3; i++){
			// A star is filled for i < starNum and empty otherwise, so starNum 2 gives two filled
			// stars and one empty one. A value above 3 still draws only three stars.
			Image star = new Image(Assets.level_star[i<starNum?0:1]);
			star.setPosition(levelWindow.getX()+80+star.getWidth()*i, levelWindow.getY()+225);
			container.addActor(star);
		}
		
		ImageFont targetfFont = new ImageFont(Assets.addscoreHash, 2, 2, 0.8f);
		targetfFont.setText(""+Utilities.getBirdCount(level));
		targetfFont.setPosition(levelWindow.getX()+190, levelWindow.getY()+135);
		container.addActor(targetfFont);
		
		MyImageButton btn_play = new MyImageButton(Assets.btn_replay);
		btn_play.setPosition(levelWindow.getX()+(levelWindow.getWidth()-btn_play.getWidth())/2, levelWindow.getY()+30);
		container.addActor(btn_play);
		btn_play.setAction(new Action() {
			@Override
			public boolean act(float delta) {
				FarmBubble.mGame.setScreen(new GameScreen(level));
				return true;
			}
		});
		
		// Starting at scale 0.2 lets getWindowShowAction grow the window to 1.2 and settle it at
		// 1.0.
		container.setScale(0.2f);
		container.addAction(getWindowShowAction());
		windowGroup.addActor(container);
		root.addActor(windowGroup);
	}
	
	/**
	 * Building this window already pauses the game: it reports code 1 and the 1-based level to
	 * myRequestHandler and sets isGamePause. Only the resume button clears the flag and removes
	 * the window. Restart and menu call gameResume and replace the screen.
	 */
	public static Group showPauseWindow(final GameScreen.GameState gameState){
		FarmBubble.myRequestHandler.gamePause(1, gameState.current_level+1);
		gameState.isGamePause = true;
		final Group window = new Group();
		window.setName("pause_window");
		window.setSize(Settings.WIDTH, Settings.HEIGH);
		
		window.addActor(new Image(Assets.zhezhao));
		
		Image bg = new Image(Assets.dialog_bg);
		Utilities.setScreenCenter(bg);
		window.addActor(bg);
		
		ImageFont levelFont = new ImageFont(Assets.dialogLevelHash, 0.8f);
		levelFont.setText(""+(gameState.current_level+1));
		levelFont.setPosition(bg.getX()+255, bg.getY()+375);
		window.addActor(levelFont);
		
		Image pause_word = new Image(Assets.word_pause);
		pause_word.setPosition(bg.getX()+(bg.getWidth()-pause_word.getWidth())/2, bg.getY()+300);
		window.addActor(pause_word);
		
		Image word_progress = new Image(Assets.word_progress);
		word_progress.setPosition(bg.getX()+120, bg.getY()+245);
		
		ImageFont progress = new ImageFont(Assets.progressHash, 0.7f);
		progress.setText(gameState.progress+"%");
		progress.setPosition(word_progress.getRight()-20, word_progress.getY()+15);
		
		MyImageButton restart = new MyImageButton(Assets.btn_replay);
		// The x offsets for restart and menu scale with Settings.RATE, but their y offsets are
		// fixed pixels.
		restart.setPosition(bg.getX()+83*Settings.RATE, bg.getY()+110);
		restart.setAction(new Action() {
			
			@Override
			public boolean act(float delta) {
				FarmBubble.myRequestHandler.gameResume();
				FarmBubble.mGame.setScreen(new GameScreen(gameState.current_level));
				return true;
			}
		});
		
		MyImageButton menuButton = new MyImageButton(Assets.btn_menu);
		menuButton.setPosition(restart.getRight()+26*Settings.RATE, restart.getY());
		menuButton.setAction(new Action() {
			
			@Override
			public boolean act(float delta) {
				FarmBubble.myRequestHandler.gameResume();
				FarmBubble.mGame.setScreen(new LevelScreen(gameState.current_level));
				return true;
			}
		});
		
		MyImageButton resumeButton = new MyImageButton(Assets.btn_resume);
		resumeButton.setAction(new Action() {
			
			@Override
			public boolean act(float delta) {
				gameState.isGamePause = false;
				FarmBubble.myRequestHandler.gameResume();
				window.remove();
				return true;
			}
		});
		resumeButton.setPosition(bg.getX()+(bg.getWidth()-resumeButton.getWidth())/2, bg.getY()+45);
		
		final CheckButton soundButton = new CheckButton(Assets.sound);
		// Both toggles take their first state from prefs and default to on when the key is
		// missing.
		soundButton.setCheck(Settings.prefs.getBoolean("sound_on", true));
		soundButton.setAction(new Action() {
			@Override
			public boolean act(float delta) {
				// Flips the shown state, then stores and flushes it, so the choice survives a
				// restart.
				soundButton.setCheck(!soundButton.isActivited);
				Settings.prefs.putBoolean("sound_on", soundButton.isActivited);
				Settings.prefs.flush();
				return true;
			}
		});
		soundButton.setPosition(bg.getX()+155, bg.getY()+180);
		
		final CheckButton musicButton = new CheckButton(Assets.music);
		musicButton.setCheck(Settings.prefs.getBoolean("music_on", true));
		musicButton.setAction(new Action() {
			@Override
			public boolean act(float delta) {
				musicButton.setCheck(!musicButton.isActivited);
				Settings.prefs.putBoolean("music_on", musicButton.isActivited);
				// Besides saving the flag, this toggle acts on the background track at once.
				// Turning it on starts looping playback if the track is not already playing, and
				// turning it off pauses and stops the track if it is playing.
				if (musicButton.isActivited) {
					if (!Assets.music_bgmain.isPlaying()) {
						Assets.music_bgmain.setLooping(true);
						Assets.music_bgmain.play();
					}
				} else {
					if (Assets.music_bgmain.isPlaying()) {
						Assets.music_bgmain.pause();
						Assets.music_bgmain.stop();
					}
				}

				Settings.prefs.flush();
				return true;
			}
		});
		musicButton.setPosition(soundButton.getRight()+30*Settings.RATE, soundButton.getY());
		
		// Children draw in the order added, so the zhezhao and background added earlier stay
		// behind every control.
		window.addActor(resumeButton);
		window.addActor(menuButton);
		window.addActor(restart);
		window.addActor(word_progress);
		window.addActor(progress);
		window.addActor(soundButton);
		window.addActor(musicButton);
		
		return window;
	}
	
	/**
	 * Building this window ends the level. It stops the background music, reports code 2 and the
	 * 1-based level, plays the success sound, and saves and submits the score. The stars are
	 * worked out from the same values before saveScore runs, and after the pop-in finishes at most
	 * one prop unlock popup appears.
	 */
	public static Group showSuccessWindow(final GameScreen.GameState gameState){
		Utilities.stopMusic(Assets.music_bgmain);
		FarmBubble.myRequestHandler.gamePause(2, gameState.current_level+1);
		Utilities.playSound(Assets.sound_success);
		final Group container = new Group();
		container.setSize(Settings.WIDTH, Settings.HEIGH);
		
		Image zhezhao = new Image(Assets.zhezhao);
		container.addActor(zhezhao);
		
		final Group window = new Group();
		Image bg = new Image(Assets.dialog_bg);
		window.setSize(bg.getWidth(), bg.getHeight());
		Utilities.setCenterOrigin(window);
		Utilities.setScreenCenter(bg);
		window.addActor(bg);
		
		ImageFont levelFont = new ImageFont(Assets.dialogLevelHash, 0.8f);
		levelFont.setText(""+(gameState.current_level+1));
		levelFont.setPosition(bg.getX()+255, bg.getY()+375);
		window.addActor(levelFont);
		
		Image word_complete = new Image(Assets.word_complete);
		word_complete.setPosition(bg.getX()+(bg.getWidth()-word_complete.getWidth())/2, bg.getY()+300);
		window.addActor(word_complete);
		
		Group stars = getStarImage(gameState.totalNum, gameState.current_score, gameState.current_level, true);
		stars.setPosition(bg.getX()+115*Settings.RATE, bg.getY()+205*Settings.RATE);
		window.addActor(stars);
		
		// The score is saved first, then submitted, and only then is the level list updated for
		// current_level.
		Utilities.info.saveScore(gameState.totalNum, gameState.current_level, gameState.current_score, true);
		Utilities.submitScore();
		Utilities.info.updateLevs(gameState.current_level);
		
		// best_score is raised before its label is built, so the label shows the higher of the old
		// best and this score.
		if(gameState.current_score > gameState.best_score){
			gameState.best_score = gameState.current_score;
		}
		
		Image word_score = new Image(Assets.word_score);
		word_score.setPosition(bg.getX()+132, bg.getY()+157);
		ImageFont scoreLabel = new ImageFont(Assets.bestscoreHash, 0.7f);
		scoreLabel.setPosition(word_score.getRight()-75, word_score.getY()+8);
		scoreLabel.setText(""+gameState.current_score);
		
		Image word_highscore = new Image(Assets.word_best);
		word_highscore.setPosition(bg.getX()+65, bg.getY()+119);
		ImageFont bestScoreLabel = new ImageFont(Assets.progressHash, 0.7f);
		bestScoreLabel.setText(""+gameState.best_score);
		bestScoreLabel.setPosition(word_highscore.getRight()-9, word_highscore.getY()+14);
		
		window.addActor(word_score);
		window.addActor(scoreLabel);
		window.addActor(word_highscore);
		window.addActor(bestScoreLabel);
		
		MyImageButton btn_menu = new MyImageButton(Assets.btn_menu);
		btn_menu.setPosition(bg.getX()+85*Settings.RATE, bg.getY()+53*Settings.RATE);
		btn_menu.setAction(new Action() {
			
			@Override
			public boolean act(float delta) {
				FarmBubble.mGame.setScreen(new LevelScreen(gameState.current_level));
				container.remove();
				return true;
			}
		});
		window.addActor(btn_menu);
		
		MyImageButton btn_next = new MyImageButton(Assets.btn_next);
		btn_next.setPosition(bg.getX()+233*Settings.RATE, btn_menu.getY());
		btn_next.setAction(new Action() {
			@Override
			public boolean act(float delta) {
				// Below level index 127 the next level starts and this container is removed. At
				// 127 or above, the all-over notice is added on top instead and the window stays.
				if(gameState.current_level<127){
					FarmBubble.mGame.setScreen(new GameScreen(gameState.current_level+1));
					container.remove();
				}else{
					container.addActor(PopWindow.showAllOver());
				}
				
				return true;
			}
		});
		window.addActor(btn_next);
		
		container.addActor(window);
		window.setScale(0.2f);
		// The unlock check runs once, after the 0.3s pop-in. Because of the else-if, one success
		// window unlocks at most one prop. Setting the flag first stops a later success on the
		// same level from showing the popup again while the flag stays 1.
		window.addAction(Actions.sequence(PopWindow.getWindowShowAction(), 
				new Action() {
					@Override
					public boolean act(float delta) {
						if(gameState.current_level == Settings.unlockLevel[0] && Utilities.info.x_bombUnlock == 0){
							Utilities.info.x_bombUnlock = 1;
							window.addActor(PopWindow.showUlockProp(Ball.BOMB));
						}else if(gameState.current_level == Settings.unlockLevel[1] && Utilities.info.x_steelUnlock == 0){
							Utilities.info.x_steelUnlock = 1;
							window.addActor(PopWindow.showUlockProp(Ball.STEEL));
						}
						return true;
					}
				} ));
		
		return container;
	}
	
	/**
	 * Building this window reports code 4 and the 1-based level, stops the music and plays the
	 * failure sound. Menu and retry both call gameResume and switch screens, and only retry also
	 * removes the container.
	 */
	public static Group showFailWindow(final GameScreen.GameState gameState){
		Utilities.stopMusic(Assets.music_bgmain);
		FarmBubble.myRequestHandler.gamePause(4, gameState.current_level+1);
		Utilities.playSound(Assets.sound_failure);
		
		final Group container = new Group();
		Group window = new Group();
		container.setSize(Settings.WIDTH, Settings.HEIGH);
		
		container.addActor(new Image(Assets.zhezhao));
		container.addActor(window);
		
		Image bg = new Image(Assets.dialog_bg);
		Utilities.setScreenCenter(bg);
		window.addActor(bg);
		
		ImageFont levelFont = new ImageFont(Assets.dialogLevelHash, 0.8f);
		levelFont.setText(""+(gameState.current_level+1));
		levelFont.setPosition(bg.getX()+255, bg.getY()+375);
		window.addActor(levelFont);

		Image word_lose = new Image(Assets.word_fail);
		word_lose.setPosition(bg.getX()+(bg.getWidth()-word_lose.getWidth())/2, bg.getY()+300);
		
		Image word_progress = new Image(Assets.word_progress);
		word_progress.setPosition(bg.getX()+120, bg.getY()+215);
		
		ImageFont progress = new ImageFont(Assets.progressHash, 0.7f);
		progress.setText(gameState.progress+"%");
		progress.setPosition(word_progress.getRight()-20, word_progress.getY()+15);
		
		MyImageButton btn_menu = new MyImageButton(Assets.btn_menu);
		btn_menu.setPosition(bg.getX()+86*Settings.RATE, bg.getY()+120);
		btn_menu.setAction(new Action() {
			
			@Override
			public boolean act(float delta) {
				FarmBubble.myRequestHandler.gameResume();
				FarmBubble.mGame.setScreen(new LevelScreen(gameState.current_level));
				return true;
			}
		});
		
		MyImageButton btn_retry = new MyImageButton(Assets.btn_replay);
		btn_retry.setPosition(btn_menu.getRight()+20, btn_menu.getY());
		btn_retry.setAction(new Action() {
			
			@Override
			public boolean act(float delta) {
				FarmBubble.myRequestHandler.gameResume();
				FarmBubble.mGame.setScreen(new GameScreen(gameState.current_level));
				container.remove();
				return true;
			}
		});
		
		window.addActor(word_lose);
		window.addActor(word_progress);
		window.addActor(progress);
		window.addActor(btn_menu);
		window.addActor(btn_retry);
		
		ImageFont scoreLabel = new ImageFont(Assets.progressHash, 0.7f);
		scoreLabel.setText(""+gameState.current_score);
		// Centers the score on x = 215 * RATE by subtracting half its width. setText runs first,
		// so that width matches the text.
		scoreLabel.setPosition(bg.getX()+215*Settings.RATE-scoreLabel.getWidth()/2, bg.getY()+175*Settings.RATE);
		window.addActor(scoreLabel);
		
		// The window starts 600 pixels higher, drops 600 in 0.3s, then bounces up 50 and back down
		// 50, ending where it was built.
		window.setY(window.getY()+600);
		window.addAction(Actions.sequence(Actions.moveBy(0, -600, 0.3f, Interpolation.sine), 
				Actions.moveBy(0, 50, 0.1f, Interpolation.sine),
				Actions.moveBy(0, -50, 0.1f, Interpolation.sine)));
				
		return container;
	}
	
	/**
	 * Returns three star slots: three empty stars, with filled stars laid over the first starNum
	 * of them. starNum comes from Utilities.ScoreToStars. When success is true, each filled star
	 * starts hidden 600 * RATE above its slot, appears after (i+1) * 0.5s, drops over 0.3s and
	 * plays a sound, so the stars land at 0.8s, 1.3s and 1.8s.
	 */
	public static Group getStarImage(int total_ball, int score, int level, boolean success){
		Group container = new Group();
		int starNum = Utilities.ScoreToStars(total_ball, level, score, success);
		
		for (int i=0; i<3; i++) {
			Image starImage = new Image(Assets.dialog_star[1]);
			Utilities.setCenterOrigin(starImage);
			float yoffset = 0;
			// The left star tilts 30 degrees, the middle one sits 15 * RATE higher, and the right
			// one tilts -30. x is i star widths plus i * 10 pixels.
			if(i==0){
				starImage.setRotation(30);
			}else if(i==1){
				yoffset = 15*Settings.RATE;
			}else{
				starImage.setRotation(-30);
			}
			starImage.setPosition(i*starImage.getWidth()+i*10, yoffset);
			container.addActor(starImage);
		}
		
		for(int i=0; i<3; i++){
			// Filled stars are made only while i < starNum, and the loop stops at the first index
			// past it, so starNum 0 adds none.
			if(i<starNum){
				final Image starImage = new Image(Assets.dialog_star[0]);
				Utilities.setCenterOrigin(starImage);
				float yoffset = 0;
				if(i==0){
					starImage.setRotation(30);
				}else if(i==1){
					yoffset = 15*Settings.RATE;
				}else{
					starImage.setRotation(-30);
				}
				starImage.setPosition(i*starImage.getWidth()+i*10, yoffset);
				// With success false, the filled stars show at once, with no drop and no sound.
				if(success){
					starImage.setVisible(false);
					starImage.addAction(new SequenceAction(Actions.moveBy(0, 600*Settings.RATE), 
							Actions.delay((i+1)*0.5f), 
							new Action() {
								@Override
								public boolean act(float delta) {
									starImage.setVisible(true);
									return true;
								}
							},
							Actions.moveBy(0, -600*Settings.RATE, 0.3f), 
							new Action() {
								@Override
								public boolean act(float delta) {
									Utilities.playSound(Assets.sound_getStars);
									return true;
								}
							}));
				}
				container.addActor(starImage);
			}else{
				break;
			}
		}
		
		// The group's size is set to three star region widths by one region height, for callers
		// that lay it out.
		container.setSize(Assets.dialog_star[0].getRegionWidth()*3, Assets.dialog_star[0].getRegionHeight());
		
		return container;
	}
	
}
