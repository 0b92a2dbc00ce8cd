/*
 * Holds the game's textures, sounds and music in static fields, all loaded through one shared
 * libGDX AssetManager in two phases. load queues every texture atlas and audio file on the manager
 * without reading them, and the caller must then drive the manager until loading finishes. Only
 * after that can getMenu, getBackground, getFont and getMusic pull the finished atlases and sounds
 * out of the manager. They copy named regions into the fields, into arrays of numbered regions
 * filled by getMultRegion, and into maps from digit strings to drawables filled by
 * getMultFontRegion. dispose releases the manager together with the atlases and music taken from
 * it.
 */
package com.renrotix.petbubble;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.HashMap;

public class Assets {
	/**
	 * Null until getMenu runs. That method fills this field and the other menu regions down to the
	 * rate array from the loading atlas.
	 */
	public static TextureAtlas.AtlasRegion menu_bg;
	public static TextureAtlas.AtlasRegion earth;
	public static TextureAtlas.AtlasRegion title;
	public static TextureAtlas.AtlasRegion word_loading;
	public static TextureAtlas.AtlasRegion daily_reward;
	public static TextureAtlas.AtlasRegion reward_tick;
	public static TextureAtlas.AtlasRegion light;
	public static TextureAtlas.AtlasRegion zhezhao;
	/**
	 * Each array's length matches the count passed to getMultRegion for it in getMenu or
	 * getBackground, here 5 for reward_gold. Raising a count without growing its array throws
	 * ArrayIndexOutOfBoundsException, and lowering it leaves the trailing slots null.
	 */
	public static TextureAtlas.AtlasRegion[] reward_gold = new TextureAtlas.AtlasRegion[5];
	public static TextureAtlas.AtlasRegion[] reward = new TextureAtlas.AtlasRegion[2];
	public static TextureAtlas.AtlasRegion[] play = new TextureAtlas.AtlasRegion[2];
	public static TextureAtlas.AtlasRegion[] rank = new TextureAtlas.AtlasRegion[2];
	public static TextureAtlas.AtlasRegion[] sound = new TextureAtlas.AtlasRegion[2];
	public static TextureAtlas.AtlasRegion[] music = new TextureAtlas.AtlasRegion[2];
	public static TextureAtlas.AtlasRegion[] rate = new TextureAtlas.AtlasRegion[2];
	
	public static TextureAtlas.AtlasRegion[] bg = new TextureAtlas.AtlasRegion[4];
	public static TextureAtlas.AtlasRegion[] world = new TextureAtlas.AtlasRegion[4];
	public static TextureAtlas.AtlasRegion[] bg_name = new TextureAtlas.AtlasRegion[4];
	public static TextureAtlas.AtlasRegion[] btn_back = new TextureAtlas.AtlasRegion[2];
	public static TextureAtlas.AtlasRegion[] btn_left = new TextureAtlas.AtlasRegion[2];
	public static TextureAtlas.AtlasRegion[] btn_right = new TextureAtlas.AtlasRegion[2];
	public static TextureAtlas.AtlasRegion[] indicator = new TextureAtlas.AtlasRegion[2];
	public static TextureAtlas.AtlasRegion[] level_progress = new TextureAtlas.AtlasRegion[2];
	public static TextureAtlas.AtlasRegion levelstar;
	public static TextureAtlas.AtlasRegion word_level;
	/**
	 * getBackground fills this map with keys "0" to "9" from the large_level regions named level
	 * with indices 0 to 9, plus "/" for the levelgang region. A caller can therefore look up one
	 * drawable per character of a text such as "12/30".
	 */
	public static HashMap<String, TextureRegionDrawable> levelHash = new HashMap<String, TextureRegionDrawable>();
	/**
	 * Same key layout as levelHash, built from the large_level regions named star, with "/" taken
	 * from the stargang region.
	 */
	public static HashMap<String, TextureRegionDrawable> starHash = new HashMap<String, TextureRegionDrawable>();
	public static TextureAtlas.AtlasRegion biglock;
	public static TextureAtlas.AtlasRegion[] level_star = new TextureAtlas.AtlasRegion[2];
	public static TextureAtlas.AtlasRegion level_bg;
	public static TextureAtlas.AtlasRegion btn_level;
	public static TextureAtlas.AtlasRegion lock;
	/**
	 * Same keys as levelHash but built from the small_level atlas, which also has regions named
	 * level and levelgang. The two maps stay apart because each wraps regions from its own atlas.
	 */
	public static HashMap<String, TextureRegionDrawable> smallLevelHash = new HashMap<String, TextureRegionDrawable>();
	
	public static TextureAtlas.AtlasRegion[] btn_pause = new TextureAtlas.AtlasRegion[2];
	public static TextureAtlas.AtlasRegion[] btn_swap = new TextureAtlas.AtlasRegion[2];
	public static TextureAtlas.AtlasRegion[] btn_buy = new TextureAtlas.AtlasRegion[2];
	public static TextureAtlas.AtlasRegion[] btn_ok = new TextureAtlas.AtlasRegion[2];
	public static TextureAtlas.AtlasRegion[] btn_menu = new TextureAtlas.AtlasRegion[2];
	public static TextureAtlas.AtlasRegion[] btn_next = new TextureAtlas.AtlasRegion[2];
	public static TextureAtlas.AtlasRegion[] btn_replay = new TextureAtlas.AtlasRegion[2];
	public static TextureAtlas.AtlasRegion[] btn_resume = new TextureAtlas.AtlasRegion[2];
	public static TextureAtlas.AtlasRegion[] btn_close = new TextureAtlas.AtlasRegion[2];
	public static TextureAtlas.AtlasRegion[] link = new TextureAtlas.AtlasRegion[6];
	public static TextureAtlas.AtlasRegion[] combos = new TextureAtlas.AtlasRegion[8];
	public static TextureAtlas.AtlasRegion[] thunder = new TextureAtlas.AtlasRegion[4];
	public static TextureAtlas.AtlasRegion[] shooter = new TextureAtlas.AtlasRegion[2];
	public static TextureAtlas.AtlasRegion[] game_star = new TextureAtlas.AtlasRegion[2];
	public static TextureAtlas.AtlasRegion[] dialog_star = new TextureAtlas.AtlasRegion[2];
	public static TextureAtlas.AtlasRegion dialog_bg;
	public static TextureAtlas.AtlasRegion buy_bg;
	public static TextureAtlas.AtlasRegion prop_bg;
	public static TextureAtlas.AtlasRegion prop_plus;
	public static TextureAtlas.AtlasRegion ten_ball_left;
	public static TextureAtlas.AtlasRegion left_panel;
	public static TextureAtlas.AtlasRegion plus;
	public static TextureAtlas.AtlasRegion sub;
	public static TextureAtlas.AtlasRegion prop_bomb;
	public static TextureAtlas.AtlasRegion prop_steel;
	public static TextureAtlas.AtlasRegion readygo;
	public static TextureAtlas.AtlasRegion coin;
	public static TextureAtlas.AtlasRegion coin_bar;
	public static TextureAtlas.AtlasRegion word_nogold;
	public static TextureAtlas.AtlasRegion word_unlock;
	public static TextureAtlas.AtlasRegion word_bomb;
	public static TextureAtlas.AtlasRegion word_steel;
	public static TextureAtlas.AtlasRegion word_over;
	public static TextureAtlas.AtlasRegion word_target;
	public static TextureAtlas.AtlasRegion word_pause;
	public static TextureAtlas.AtlasRegion word_complete;
	public static TextureAtlas.AtlasRegion word_best;
	public static TextureAtlas.AtlasRegion word_progress;
	public static TextureAtlas.AtlasRegion word_score;
	public static TextureAtlas.AtlasRegion word_fail;
	public static TextureAtlas.AtlasRegion mask[] = new TextureAtlas.AtlasRegion[2];
	public static TextureAtlas.AtlasRegion next_board[] = new TextureAtlas.AtlasRegion[4];
	public static TextureAtlas.AtlasRegion explode[] = new TextureAtlas.AtlasRegion[12];
	public static TextureAtlas.AtlasRegion explod;
	/**
	 * Sized 6 but filled with a begin index of 1, so slots 1 to 5 hold regions fruit 1 to fruit 5
	 * and slot 0 stays null.
	 */
	public static TextureAtlas.AtlasRegion fruit[] = new TextureAtlas.AtlasRegion[6];
	public static TextureAtlas.AtlasRegion ball_ice;
	public static TextureAtlas.AtlasRegion panel_top;
	public static HashMap<String, TextureRegionDrawable> scoreHash = new HashMap<String, TextureRegionDrawable>();
	/**
	 * Holds digit keys "0" to "9" plus an "x" entry added from the goldx region.
	 */
	public static HashMap<String, TextureRegionDrawable> goldHash = new HashMap<String, TextureRegionDrawable>();
	public static HashMap<String, TextureRegionDrawable> coinHash = new HashMap<String, TextureRegionDrawable>();
	public static HashMap<String, TextureRegionDrawable> dialogLevelHash = new HashMap<String, TextureRegionDrawable>();
	public static HashMap<String, TextureRegionDrawable> bestscoreHash = new HashMap<String, TextureRegionDrawable>();
	/**
	 * Keyed by the decimal text of the region index, not by position. getBackground stores keys 1
	 * to 5, 11 to 20 and a fixed list of other ids, so a lookup of any other id, such as "10",
	 * returns null.
	 */
	public static HashMap<String, TextureAtlas.AtlasRegion> ball = new HashMap<String, TextureAtlas.AtlasRegion>();
	public static TextureAtlas fonts;
	public static HashMap<String, TextureRegionDrawable> addscoreHash = new HashMap<String, TextureRegionDrawable>();
	public static HashMap<String, TextureRegionDrawable> gamescoreHash = new HashMap<String, TextureRegionDrawable>();
	public static HashMap<String, TextureRegionDrawable> noreceiveHash = new HashMap<String, TextureRegionDrawable>();
	/**
	 * Holds digit keys "0" to "9" plus a "%" entry added from the progress_percent region.
	 */
	public static HashMap<String, TextureRegionDrawable> progressHash = new HashMap<String, TextureRegionDrawable>();
	/**
	 * Built from the font atlas by getFont, with digit keys plus an "x" entry from the propcostx
	 * region.
	 */
	public static HashMap<String, TextureRegionDrawable> propcostHash = new HashMap<String, TextureRegionDrawable>();
	public static HashMap<String, TextureRegionDrawable> starNumHash = new HashMap<String, TextureRegionDrawable>();
	public static HashMap<String, TextureRegionDrawable> winscoreHash = new HashMap<String, TextureRegionDrawable>();
	/**
	 * Each atlas field is set by its getter from the manager. dispose dereferences every one of
	 * them, so it throws NullPointerException if a getter never ran.
	 */
	public static TextureAtlas loadingAtlas;
	public static TextureAtlas large_level;
	public static TextureAtlas small_level;
	public static TextureAtlas game_main;
	public static Music music_bgmain;
	/**
	 * Created when the class is initialised and shared by every method here. Each path queued in
	 * load and loadMusic must be fetched with exactly the same string, extension included, because
	 * the manager keys assets by file name.
	 */
	public static AssetManager assetManager = new AssetManager();
	//sound
	public static Sound sound_bubSpeEnergy;
	public static Sound sound_rebound;
	public static Sound sound_menu;
	public static Sound sound_select;
	public static Sound sound_booster_gain;
	public static Sound sound_booster_unlocked;
	public static Sound sound_bossCome;
	public static Sound sound_bossLarSkill;
	public static Sound sound_bubComClack;
	public static Sound sound_bubComShoot;
	public static Sound sound_thunder;
	public static Sound sound_bubDel;
	public static Sound sound_bubSpeDown;
	public static Sound sound_bubSpeDye;
	public static Sound sound_bubSpeEmpty;
	public static Sound sound_bubSpeGold;
	public static Sound sound_bubSpeSplit;
	public static Sound sound_bubSpeStone;
	public static Sound sound_bubSpeWave;
	public static Sound sound_bubSpeWood;
	public static Sound sound_com2;
	public static Sound sound_com3;
	public static Sound sound_com4;
	public static Sound sound_com5;
	public static Sound sound_bubVCome;
	public static Sound sound_failure;
	public static Sound sound_getStars;
	public static Sound sound_levStart;
	public static Sound sound_iceScreen;
	public static Sound sound_ice_break;
	public static Sound sound_key;
	public static Sound sound_nearFailLine;
	public static Sound sound_nextBubJump;
	public static Sound sound_add;
	public static Sound sound_sub;
	public static Sound sound_success;
	public static Sound sound_bomb;
	public static Sound sound_bird_escape;
	public static Sound sound_bombCome;
	public static Sound sound_iceShoot;
	public static Sound sound_use_prop;
	
	/**
	 * Only queues work. AssetManager.load records the file name and type, and nothing is read
	 * until the manager's update or finishLoading runs. The loader is chosen by the class
	 * argument, so the .tex files are parsed as texture atlases.
	 */
	public static void load() {
		// Atlas paths get the Settings.atlapath prefix while audio paths start at sound/ without
		// it. The getters rebuild exactly the same strings.
		assetManager.load(Settings.atlapath+"loading.tex",TextureAtlas.class);
		assetManager.load(Settings.atlapath+"large_level.tex",TextureAtlas.class);
		assetManager.load(Settings.atlapath+"small_level.tex",TextureAtlas.class);
		assetManager.load(Settings.atlapath+"game_main.tex",TextureAtlas.class);
		assetManager.load(Settings.atlapath+"font.tex",TextureAtlas.class);
		loadMusic();
		// Registers the manager with Texture so that managed textures can be reloaded through it
		// after the graphics context is lost.
		Texture.setAssetManager(assetManager);
	}
	
	/**
	 * Queues the background track as Music, which libGDX streams from the file, and every effect
	 * as Sound, which is decoded fully into memory. The paths mix .mp3 and .ogg, and getMusic must
	 * use the same extensions.
	 */
	public static void loadMusic() {
		assetManager.load("sound/bg_music.mp3", Music.class);
		assetManager.load("sound/sound_add.mp3", Sound.class);
		assetManager.load("sound/sound_sub.mp3", Sound.class);
		assetManager.load("sound/sound_use_prop.mp3", Sound.class);
		
		assetManager.load("sound/sound_bombCome.ogg", Sound.class);
		assetManager.load("sound/sound_bomb.ogg", Sound.class);
		assetManager.load("sound/sound_booster_gain.ogg", Sound.class);
		assetManager.load("sound/sound_booster_unlocked.ogg", Sound.class);
		assetManager.load("sound/sound_bossCome.ogg", Sound.class);
		assetManager.load("sound/sound_bossLarSkill.ogg", Sound.class);
		assetManager.load("sound/sound_bubComClack.ogg", Sound.class);
		assetManager.load("sound/sound_bubComShoot.ogg", Sound.class);
		assetManager.load("sound/sound_thunder.mp3", Sound.class);
		assetManager.load("sound/sound_bubDel.ogg", Sound.class);
		assetManager.load("sound/sound_bubSpeDown.ogg", Sound.class);
		assetManager.load("sound/sound_bubSpeDye.ogg", Sound.class);
		assetManager.load("sound/sound_bubSpeEmpty.ogg", Sound.class);
		assetManager.load("sound/sound_bubSpeEnergy.ogg", Sound.class);
		assetManager.load("sound/sound_bubSpeGold.ogg", Sound.class);
		assetManager.load("sound/sound_bubSpeSplit.ogg", Sound.class);
		assetManager.load("sound/sound_bubSpeStone.mp3", Sound.class);
		assetManager.load("sound/sound_bubSpeWave.ogg", Sound.class);
		assetManager.load("sound/sound_bubSpeWood.ogg", Sound.class);
		// The files named sound_con2 to sound_con5 are fetched later into the fields sound_com2 to
		// sound_com5.
		assetManager.load("sound/sound_con2.ogg", Sound.class);
		assetManager.load("sound/sound_con3.ogg", Sound.class);
		assetManager.load("sound/sound_con4.ogg", Sound.class);
		assetManager.load("sound/sound_con5.ogg", Sound.class);
		assetManager.load("sound/sound_failure.ogg", Sound.class);
		assetManager.load("sound/sound_getStars.ogg", Sound.class);
		assetManager.load("sound/sound_iceScreen.ogg", Sound.class);
		assetManager.load("sound/sound_ice_break.mp3", Sound.class);
		assetManager.load("sound/sound_key.ogg", Sound.class);
		// getMusic fetches this file into sound_levStart.
		assetManager.load("sound/sound_readygo.mp3", Sound.class);
		assetManager.load("sound/sound_rebound.ogg", Sound.class);
		assetManager.load("sound/sound_menu.ogg", Sound.class);
		assetManager.load("sound/sound_nearFailLine.ogg", Sound.class);
		assetManager.load("sound/sound_nextBubJump.ogg", Sound.class);
		assetManager.load("sound/sound_select.ogg", Sound.class);
		assetManager.load("sound/sound_success.mp3", Sound.class);
		assetManager.load("sound/sound_bird_escape.ogg", Sound.class);
	}
	
	/**
	 * Requires loading.tex to have finished loading, since assetManager.get throws otherwise.
	 * TextureAtlas.findRegion returns null for a name it cannot find, so a renamed region leaves
	 * its field null without an error here.
	 */
	public static void getMenu() {
		loadingAtlas = assetManager.get(Settings.atlapath+"loading.tex");
		menu_bg = loadingAtlas.findRegion("menu_bg");
		earth = loadingAtlas.findRegion("earth");
		title = loadingAtlas.findRegion("title");
		// Region names need not match field names: word_loading comes from the region loading, and
		// the button arrays from regions prefixed btn_.
		word_loading = loadingAtlas.findRegion("loading");
		daily_reward = loadingAtlas.findRegion("daily_reward");
		reward_tick = loadingAtlas.findRegion("reward_tick");
		light = loadingAtlas.findRegion("light");
		zhezhao = loadingAtlas.findRegion("zhezhao");
		// Fills reward_gold[0] to reward_gold[4] from the regions reward_gold with indices 0 to 4.
		getMultRegion(loadingAtlas, reward_gold, "reward_gold", 5);
		getMultRegion(loadingAtlas, reward, "reward", 2);
		getMultRegion(loadingAtlas, play, "btn_play", 2);
		getMultRegion(loadingAtlas, rank, "btn_rank", 2);
		getMultRegion(loadingAtlas, sound, "btn_sound", 2);
		getMultRegion(loadingAtlas, music, "btn_music", 2);
		getMultRegion(loadingAtlas, rate, "btn_rate", 2);
	}
	
	/**
	 * Fetches three atlases in turn, large_level, small_level and game_main, so all three must be
	 * loaded before this runs. Calling it again overwrites the fields and replaces map entries
	 * that have the same keys.
	 */
	public static void getBackground() {
		large_level = assetManager.get(Settings.atlapath+"large_level.tex");
		levelstar = large_level.findRegion("levelstar");
		word_level = large_level.findRegion("word_level");
		// biglock and the later lock field both come from a region named lock, this one in
		// large_level and the other in small_level.
		biglock = large_level.findRegion("lock");
		getMultRegion(large_level, bg, "bg", 4);
		getMultRegion(large_level, world, "world", 4);
		getMultRegion(large_level, bg_name, "bg_name", 4);
		getMultRegion(large_level, btn_back, "btn_back", 2);
		getMultRegion(large_level, btn_left, "btn_left", 2);
		getMultRegion(large_level, btn_right, "btn_right", 2);
		getMultRegion(large_level, indicator, "indicator", 2);
		// The array is level_progress but the atlas region is named levelprogress, with no
		// underscore.
		getMultRegion(large_level, level_progress, "levelprogress", 2);
		//large level numbers
		getMultFontRegion(large_level,levelHash,"level",10);
		getMultFontRegion(large_level,starHash,"star",10);
		// The slash entry goes in after the ten digits, so levelHash and starHash each end with
		// eleven entries.
		levelHash.put("/",new TextureRegionDrawable(large_level.findRegion("levelgang")));
		starHash.put("/",new TextureRegionDrawable(large_level.findRegion("stargang")));
		
		
		small_level = assetManager.get(Settings.atlapath+"small_level.tex");
		level_bg = small_level.findRegion("level_bg");
		btn_level = small_level.findRegion("btn_level");
		lock = small_level.findRegion("lock");
		getMultRegion(small_level, level_star, "level_star", 2);
		//small level numbers
		getMultFontRegion(small_level,smallLevelHash,"level",10);
		smallLevelHash.put("/",new TextureRegionDrawable(small_level.findRegion("levelgang")));
		
		
		game_main = assetManager.get(Settings.atlapath+"game_main.tex");
		getMultRegion(game_main, btn_pause, "btn_pause", 2);
		getMultRegion(game_main, btn_swap, "btn_swap", 2);
		getMultRegion(game_main, btn_menu, "btn_menu", 2);
		getMultRegion(game_main, btn_buy, "btn_buy", 2);
		getMultRegion(game_main, btn_ok, "btn_ok", 2);
		getMultRegion(game_main, btn_next, "btn_next", 2);
		getMultRegion(game_main, btn_replay, "btn_replay", 2);
		getMultRegion(game_main, btn_resume, "btn_resume", 2);
		getMultRegion(game_main, btn_close, "btn_close", 2);
		getMultRegion(game_main, link, "link", 6);
		getMultRegion(game_main, combos, "combos", 8);
		getMultRegion(game_main, thunder, "thunder", 4);
		getMultRegion(game_main, shooter, "shooter", 2);
		getMultRegion(game_main, game_star, "game_star", 2);
		getMultRegion(game_main, dialog_star, "dialog_star", 2);
		getMultRegion(game_main, mask,"mask", 2);
		getMultRegion(game_main, next_board, "next_board", 4);
		getMultRegion(game_main, explode, "explode", 12);
		// Passes a begin index of 1, so the loop writes fruit[1] to fruit[5] from the regions
		// fruit 1 to fruit 5.
		getMultRegion(game_main, fruit, "fruit", 5, 1);
		dialog_bg = game_main.findRegion("dialog_bg");
		buy_bg = game_main.findRegion("buy_bg");
		prop_bg = game_main.findRegion("prop_bg");
		prop_plus = game_main.findRegion("prop_plus");
		ten_ball_left = game_main.findRegion("ten_ball_left");
		left_panel = game_main.findRegion("left_panel");
		plus = game_main.findRegion("plus");
		sub = game_main.findRegion("sub");
		prop_bomb = game_main.findRegion("prop_bomb");
		prop_steel = game_main.findRegion("prop_steel");
		readygo = game_main.findRegion("readygo");
		// The coin field is read from the region named onecoin.
		coin = game_main.findRegion("onecoin");
		coin_bar = game_main.findRegion("coin_bar");
		word_nogold = game_main.findRegion("word_nogold");
		word_unlock = game_main.findRegion("word_unlock");
		word_bomb = game_main.findRegion("word_bomb");
		word_steel = game_main.findRegion("word_steel");
		word_over = game_main.findRegion("word_over");
		word_target = game_main.findRegion("word_target");
		word_pause = game_main.findRegion("word_pause");
		word_complete = game_main.findRegion("word_complete");
		word_best = game_main.findRegion("word_best");
		word_progress = game_main.findRegion("word_progress");
		word_score = game_main.findRegion("word_score");
		word_fail = game_main.findRegion("word_fail");
		explod = game_main.findRegion("explod");
		ball_ice = game_main.findRegion("ball_ice");
		panel_top = game_main.findRegion("panel_top");
		//game_main numbers
		getMultFontRegion(game_main, scoreHash, "score", 10);
		getMultFontRegion(game_main, coinHash, "coin", 10);
		getMultFontRegion(game_main, goldHash, "gold", 10);
		getMultFontRegion(game_main, dialogLevelHash, "dialog_level", 10);
				
		//progress percent
		getMultFontRegion(game_main, progressHash, "progress", 10);
		getMultFontRegion(game_main, bestscoreHash, "best", 10);
		// goldHash gets an x entry and progressHash a % entry beside their digits. scoreHash,
		// coinHash, dialogLevelHash and bestscoreHash hold digits only.
		goldHash.put("x", new TextureRegionDrawable(game_main.findRegion("goldx")));
		progressHash.put("%", new TextureRegionDrawable(game_main.findRegion("progress_percent")));
		
		//shooter ball
		for(int i=0; i<5; ++i)
			ball.put(String.valueOf(i+1),game_main.findRegion("ball",i+1));
		for(int i=10; i<20; ++i)
			ball.put(String.valueOf(i+1),game_main.findRegion("ball",i+1));
		// The remaining ids are stored one by one, and each key equals its region index.
		ball.put(String.valueOf(25),game_main.findRegion("ball",25));
		ball.put(String.valueOf(27),game_main.findRegion("ball",27));
		ball.put(String.valueOf(32),game_main.findRegion("ball",32));
		ball.put(String.valueOf(33),game_main.findRegion("ball",33));
		ball.put(String.valueOf(34),game_main.findRegion("ball",34));
		ball.put(String.valueOf(42),game_main.findRegion("ball",42));
		ball.put(String.valueOf(43),game_main.findRegion("ball",43));
		ball.put(String.valueOf(44),game_main.findRegion("ball",44));
		ball.put(String.valueOf(45),game_main.findRegion("ball",45));
		ball.put(String.valueOf(60),game_main.findRegion("ball",60));
		ball.put(String.valueOf(61),game_main.findRegion("ball",61));
	}
	
	/**
	 * Writes region[beginNum] through region[beginNum+num-1] from the atlas regions aimFile with
	 * those same indices, so the array slot and the atlas index are always equal. The array needs
	 * at least num+beginNum slots, and slots below beginNum are not touched. Example: num 5 with
	 * beginNum 1 fills slots 1 to 5.
	 */
	public static void getMultRegion(TextureAtlas atlas, TextureAtlas.AtlasRegion[] region, String aimFile, int num, int beginNum) {
		for(int i=0; i<num; ++i) {
			region[i+beginNum] = atlas.findRegion(aimFile,i+beginNum);
		}
	}
	
	/**
	 * Starts at index 0, so it fills slots 0 to num-1.
	 */
	public static void getMultRegion(TextureAtlas atlas, TextureAtlas.AtlasRegion[] region, String aimFile, int num) {
		getMultRegion(atlas, region, aimFile, num,0);
	}
	
	/**
	 * Puts keys "0" up to the text of num-1, each wrapping the region aimFile with that index in a
	 * new TextureRegionDrawable. With num 10 the keys are the ten decimal digits. Entries with the
	 * same key are replaced, and other keys such as "/" or "x" are left as they are.
	 */
	public static void getMultFontRegion(TextureAtlas atlas, HashMap<String,TextureRegionDrawable> hash, String aimFile, int num) {
		for(int i=0; i<num; ++i) {
			hash.put(""+i,new TextureRegionDrawable(atlas.findRegion(aimFile,i)));
		}
	}
	
	/**
	 * Requires every file queued in loadMusic to have finished loading. The generic get infers its
	 * type from the target field, so a file queued as Sound but assigned to a Music field would
	 * fail with ClassCastException.
	 */
	public static void getMusic() {
		music_bgmain = assetManager.get("sound/bg_music.mp3");
		sound_bubSpeEnergy = assetManager.get("sound/sound_bubSpeEnergy.ogg");
		sound_nextBubJump = assetManager.get("sound/sound_nextBubJump.ogg");
		sound_add = assetManager.get("sound/sound_add.mp3");
		sound_sub = assetManager.get("sound/sound_sub.mp3");
		sound_use_prop = assetManager.get("sound/sound_use_prop.mp3");
		
		// The manager returns one instance per path, so sound_bubVCome, sound_iceShoot and
		// sound_bombCome all refer to the same Sound loaded from sound_bombCome.ogg.
		sound_bubVCome = assetManager.get("sound/sound_bombCome.ogg");
		sound_bubSpeDye = assetManager.get("sound/sound_bubSpeDye.ogg");
		sound_bubSpeSplit = assetManager.get("sound/sound_bubSpeSplit.ogg");
		sound_bubSpeDown = assetManager.get("sound/sound_bubSpeDown.ogg");
		sound_getStars = assetManager.get("sound/sound_getStars.ogg");
		sound_booster_gain = assetManager.get("sound/sound_booster_gain.ogg");
		sound_booster_unlocked = assetManager.get("sound/sound_booster_unlocked.ogg");
		sound_bossCome = assetManager.get("sound/sound_bossCome.ogg");
		sound_bossLarSkill = assetManager.get("sound/sound_bossLarSkill.ogg");
		sound_bubComClack = assetManager.get("sound/sound_bubComClack.ogg");
		sound_bubComShoot = assetManager.get("sound/sound_bubComShoot.ogg");
		sound_thunder = assetManager.get("sound/sound_thunder.mp3");
		sound_bubDel = assetManager.get("sound/sound_bubDel.ogg");
		sound_bubSpeEmpty = assetManager.get("sound/sound_bubSpeEmpty.ogg");
		sound_bubSpeWave = assetManager.get("sound/sound_bubSpeWave.ogg");
		sound_bubSpeWood = assetManager.get("sound/sound_bubSpeWood.ogg");
		sound_rebound = assetManager.get("sound/sound_rebound.ogg");
		sound_bubSpeStone = assetManager.get("sound/sound_bubSpeStone.mp3");
		sound_key = assetManager.get("sound/sound_key.ogg");
		sound_bubSpeGold = assetManager.get("sound/sound_bubSpeGold.ogg");
		sound_iceShoot = assetManager.get("sound/sound_bombCome.ogg");
		sound_ice_break = assetManager.get("sound/sound_ice_break.mp3");
		sound_iceScreen = assetManager.get("sound/sound_iceScreen.ogg");
		sound_bombCome = assetManager.get("sound/sound_bombCome.ogg");
		sound_bomb = assetManager.get("sound/sound_bomb.ogg");
		sound_com2 = assetManager.get("sound/sound_con2.ogg");
		sound_com3 = assetManager.get("sound/sound_con3.ogg");
		sound_com4 = assetManager.get("sound/sound_con4.ogg");
		sound_com5 = assetManager.get("sound/sound_con5.ogg");
		sound_levStart = assetManager.get("sound/sound_readygo.mp3");
		sound_nearFailLine = assetManager.get("sound/sound_nearFailLine.ogg");
		sound_failure = assetManager.get("sound/sound_failure.ogg");
		sound_success = assetManager.get("sound/sound_success.mp3");
		sound_bird_escape = assetManager.get("sound/sound_bird_escape.ogg");
		sound_menu = assetManager.get("sound/sound_menu.ogg");
		sound_select = assetManager.get("sound/sound_select.ogg");
	}
	
	/**
	 * Requires font.tex to be loaded. Builds six digit maps from the regions addscore, gamescore,
	 * noreceive, propcost, starNum and winscore, each keyed "0" to "9", and only propcostHash also
	 * gets an "x" entry.
	 */
	public static void getFont() {
		fonts = assetManager.get(Settings.atlapath+"font.tex");
		//font numbers
		getMultFontRegion(fonts,addscoreHash,"addscore",10);
		getMultFontRegion(fonts,gamescoreHash,"gamescore",10);
		getMultFontRegion(fonts,noreceiveHash,"noreceive",10);
		getMultFontRegion(fonts,propcostHash,"propcost",10);
		getMultFontRegion(fonts,starNumHash,"starNum",10);
		getMultFontRegion(fonts,winscoreHash,"winscore",10);
		propcostHash.put("x", new TextureRegionDrawable(fonts.findRegion("propcostx")));
	}
	
	/**
	 * Dereferences loadingAtlas, large_level, small_level, game_main, fonts and music_bgmain, so
	 * getMenu, getBackground, getFont and getMusic must all have run first or a
	 * NullPointerException follows. The static fields are not set back to null afterwards.
	 */
	public static void dispose() {
		assetManager.dispose();
		loadingAtlas.dispose();
		large_level.dispose();
		small_level.dispose();
	    game_main.dispose();
		fonts.dispose();
		music_bgmain.dispose();
	}
}
