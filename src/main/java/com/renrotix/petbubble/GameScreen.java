/*
 * Runs one level of the shooter. show loads the level into the slots grid and builds the emitter,
 * panel and touch listeners, and render clamps the frame time and moves the shot ball. A flight
 * ends either in stick or, for a fired steel ball, in leaving the top. A stuck ball pops balls by
 * bomb radius, by touching ice, or as a same-colour group of three or more; afterShot then drops
 * whatever no longer links to row 0, updates progress and decides win, loss or the next ball.
 * Every removal goes through take, so leftOnBoard, freedPets and the score stay in step with
 * slots; gameOver stops flight and input once a result is shown.
 */
package com.renrotix.petbubble;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;

/**
 * The shooter. The board is rows of slotWidth-wide slots hanging from the panel at the top, odd
 * rows offset by half a slot; a shot ball sticks to the nearest free slot where it touches.
 */
public class GameScreen implements Screen {
	public static int slotWidth = 48;
	/**
	 * With walls at 0 and 480 and 48-pixel slots this is 10 slots on even rows; odd rows use one
	 * fewer, see cols.
	 */
	static final int COLS = (Settings.rightwall - Settings.leftwall) / slotWidth;
	static final int ROWS = 13;
	/**
	 * 0.866 is about sin 60°, the vertical spacing of touching circles packed in offset rows: 48 ×
	 * 0.866 ≈ 41.6 pixels.
	 */
	static final float ROW_HEIGHT = slotWidth * 0.866f;
	/** The board's top edge, under panel_top. */
	static final float TOP = Settings.HEIGH - 70;
	/** A ball stuck lower than this loses the level. */
	static final float FAIL_LINE = 200;
	static final int POP_SCORE = 10;
	static final int DROP_SCORE = 20;

	public MyStage mStage;
	public GameState gameState = new GameState();
	BallEmitter emitter;
	Group board = new Group();
	/**
	 * Null marks an empty slot. On odd rows the last column stays unused, because cols gives COLS
	 * - 1 there.
	 */
	Ball[][] slots = new Ball[ROWS][COLS];
	/**
	 * setBoard fixes totalPets and sets leftOnBoard; stick adds one to leftOnBoard for each ball
	 * that sticks, and take subtracts one and counts freed pets.
	 */
	int totalPets, freedPets, leftOnBoard;
	boolean gameOver = false;
	ImageFont scoreFont, progressFont;

	public static class GameState {
		public boolean isGamePause = false;
		public int level_type;
		public int left_balls;
		public int current_level;
		public boolean longPointer = false;
		public boolean noBallLeft = false;
		public boolean isSwapBall = false;
		public int progress = 0;
		public int totalNum;
		public int current_score = 0;
		public int best_score;
	}

	public GameScreen(int level) {
		gameState.current_level = level;
	}

	@Override
	public void show() {
		Level level = Utilities.getLevel(gameState.current_level);
		gameState.level_type = level.type;
		// Only level types 1 and 2 limit the shots, with target as the count; other types keep 0,
		// which afterShot ignores for them.
		gameState.left_balls = level.type == 1 || level.type == 2 ? level.target : 0;
		gameState.totalNum = level.levballs.ballsNum;
		gameState.best_score = Utilities.info.levs[gameState.current_level].bestScore;

		mStage = new MyStage(Settings.WIDTH, Settings.HEIGH, false);
		// Each background serves 32 consecutive levels, so level index 40 uses bg[1].
		mStage.addActor(new Image(Assets.bg[gameState.current_level / 32]));
		mStage.addActor(board);
		setBoard(level.levballs.rowBalls);

		emitter = new BallEmitter(this);
		emitter.setBullet(new int[]{0});
		emitter.Assemble();
		emitter.ready();
		emitter.longPointer.setTouchable(Touchable.disabled);
		emitter.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				Actor target = event.getTarget();
				// Returning false for a touch that starts elsewhere, or during a pause or after
				// the end, means this listener receives no drag or release for that touch.
				if (gameState.isGamePause || gameOver || !(target == emitter || target instanceof Ball)) return false;
				aim(event.getStageX(), event.getStageY());
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				aim(event.getStageX(), event.getStageY());
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				emitter.setPointVisibility(false);
				// The shot fires on release, so the player can adjust the aim by dragging first;
				// no shot is fired while a swap is under way.
				if (!gameState.isGamePause && !gameOver && !gameState.isSwapBall) emitter.emit();
			}
		});
		mStage.addActor(emitter);

		Image panel = new Image(Assets.panel_top);
		panel.setY(Settings.HEIGH - panel.getHeight());
		mStage.addActor(panel);
		scoreFont = new ImageFont(Assets.gamescoreHash, 0.8f);
		scoreFont.setPosition(20, panel.getY() + 20);
		mStage.addActor(scoreFont);
		progressFont = new ImageFont(Assets.progressHash, 0.7f);
		progressFont.setPosition(200, panel.getY() + 20);
		mStage.addActor(progressFont);
		MyImageButton btn_pause = new MyImageButton(Assets.btn_pause);
		btn_pause.setPosition(Settings.WIDTH - btn_pause.getWidth() - 10, Settings.HEIGH - btn_pause.getHeight() - 5);
		btn_pause.setAction(new Action() {
			@Override
			public boolean act(float delta) {
				showPause();
				return true;
			}
		});
		mStage.addActor(btn_pause);
		mStage.setMyKeyAction(new MyStage.MyKeyAction() {
			@Override
			public void keyDownAction(int keyCode) {
				if (keyCode == Keys.BACK) showPause();
			}
		});
		Gdx.input.setInputProcessor(mStage);

		Image readygo = new Image(Assets.readygo);
		Utilities.setScreenCenter(readygo);
		Utilities.setCenterOrigin(readygo);
		readygo.setTouchable(Touchable.disabled);
		readygo.setScale(0);
		readygo.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.4f, Interpolation.swingOut), Actions.delay(0.8f),
				Actions.fadeOut(0.3f), Actions.removeActor()));
		mStage.addActor(readygo);
		Utilities.playSound(Assets.sound_levStart);
		PopWindow.showTarget(mStage.getRoot(), gameState.current_level);
		Utilities.playBgMusic(Assets.music_bgmain);
	}

	void aim(float x, float y) {
		emitter.changeAngle(x, y);
		emitter.setPointVisibility(true);
	}

	@Override
	public void render(float delta) {
		// Clamping to a thirtieth of a second keeps a long frame from moving the ball in one big
		// jump: fly then sees at most one velocity unit of time.
		delta = Math.min(delta, 1 / 30f);
		mStage.act(delta);
		if (!gameState.isGamePause && !gameOver) {
			fly(delta);
			// The noBallLeft flag ends the level as a loss on the next unpaused frame.
			if (gameState.noBallLeft) fail();
		}
		scoreFont.setText("" + gameState.current_score);
		progressFont.setText(gameState.progress + "%");
		mStage.draw();
	}

	/** Moves the shot ball in steps of a quarter slot, so it cannot pass through a ball. */
	void fly(float delta) {
		Ball ball = emitter.getBall();
		if (ball == null || !ball.isMoving()) return;
		// Velocity is per thirtieth of a second, so time is the frame expressed in those units: a
		// 1/60 s frame gives 0.5.
		float time = delta * 30;
		// Each step moves at most a quarter slot, 12 pixels: speed 30 over time 1 gives ceil(30 /
		// 12) = 3 steps of 10 pixels.
		int steps = (int) Math.ceil(Math.hypot(ball.vx, ball.vy) * time / (slotWidth / 4f));
		for (int i = 0; i < steps; i++) {
			// Stops as soon as a step ends the flight, so a ball that has stuck or left gets no
			// further moves.
			if (step(ball, time / steps)) return;
		}
	}

	/** Returns true when the flight has ended. */
	boolean step(Ball ball, float time) {
		ball.translate(ball.vx * time, ball.vy * time);
		// The left edge x is kept within leftwall to rightwall - slotWidth. An overshoot is
		// mirrored back across the wall it crossed, so x = -5 becomes 5, and vx changes sign.
		if (ball.getX() < Settings.leftwall || ball.getX() > Settings.rightwall - slotWidth) {
			float wall = ball.getX() < Settings.leftwall ? Settings.leftwall : Settings.rightwall - slotWidth;
			ball.setX(2 * wall - ball.getX());
			ball.vx = -ball.vx;
			Utilities.playSound(Assets.sound_rebound);
		}
		// A fired steel ball never sticks. It pops every board ball its centre touches and keeps
		// flying until its bottom edge reaches the top of the screen.
		if (ball.fired) {
			for (int r = 0; r < ROWS; r++)
				for (int c = 0; c < cols(r); c++)
					if (slots[r][c] != null && touches(slots[r][c], ball.getCenterX(), ball.getCenterY())) pop(r, c);
			if (ball.getY() < Settings.HEIGH) return false;
			ball.remove();
			emitter.setBallNull();
			Utilities.playSound(Assets.sound_bubDel);
			// afterShot still runs, so balls left hanging drop and a win or loss is checked.
			afterShot();
			return true;
		}
		if (!point_collision_check(ball.getCenterX(), ball.getCenterY())) return false;
		stick(ball);
		return true;
	}

	void stick(Ball ball) {
		// best packs the slot as r * COLS + c, and -1 means none was found; it is decoded after
		// the loop.
		int best = -1;
		float bestDistance = Float.MAX_VALUE;
		for (int r = 0; r < ROWS; r++) {
			for (int c = 0; c < cols(r); c++) {
				// The candidates are empty slots only. Below row 0, a slot also needs a ball
				// beside it, so the ball never sticks in open space.
				if (slots[r][c] != null || (r > 0 && neighbours(r, c).isEmpty())) continue;
				// The slot centre is compared with the ball centre; the squared distance is enough
				// to find the nearest slot.
				float dx = slotX(r, c) + slotWidth / 2 - ball.getCenterX(), dy = slotY(r) + slotWidth / 2 - ball.getCenterY();
				if (dx * dx + dy * dy < bestDistance) {
					bestDistance = dx * dx + dy * dy;
					best = r * COLS + c;
				}
			}
		}
		// With COLS 10, best 23 decodes to row 2, column 3.
		int row = best / COLS, col = best % COLS;
		emitter.setBallNull();
		ball.setVelocity(0, 0);
		// Clearing the actions and the scale removes any flight animation, so the ball sits on the
		// board at normal size.
		ball.clearActions();
		ball.setScale(1);
		place(ball, row, col);
		// This count is added before popping, so take's decrement for this same ball balances it.
		leftOnBoard++;

		ArrayList<int[]> popped = new ArrayList<int[]>();
		if (ball.mValue == Ball.BOMB) {
			// The bomb pops every ball within two slot widths of its own slot, itself included;
			// the extra pixel allows for float rounding on the diagonal rows, where the distance
			// works out to about 96.
			for (int r = 0; r < ROWS; r++)
				for (int c = 0; c < cols(r); c++)
					if (slots[r][c] != null && Math.hypot(slotX(r, c) - slotX(row, col), slotY(r) - slotY(row)) <= 2 * slotWidth + 1)
						popped.add(new int[]{r, c});
			Utilities.playSound(Assets.sound_bomb);
		} else if (Ball.isIce(ball.mValue)) {
			// Ice pops itself and every ball touching its slot, whatever their colours.
			popped.add(new int[]{row, col});
			popped.addAll(neighbours(row, col));
			Utilities.playSound(Assets.sound_ice_break);
		} else {
			// Colours match through colorOf, so a pet in a colour-2 bubble counts as colour 2. The
			// new ball is in the group, so two matching neighbours are enough to pop.
			popped = sameColour(row, col);
			if (popped.size() < 3) popped.clear();
			else Utilities.playSound(Assets.sound_bubDel);
		}
		for (int[] slot : popped) pop(slot[0], slot[1]);
		afterShot();
	}

	/** Drops what hangs from nothing, then wins, loses or loads the next ball. */
	void afterShot() {
		// A breadth-first walk from each ball in row 0 marks every ball linked to the top. A slot
		// can be queued more than once, so the joined check skips repeats.
		boolean[][] joined = new boolean[ROWS][COLS];
		ArrayList<int[]> queue = new ArrayList<int[]>();
		for (int c = 0; c < COLS; c++) {
			if (slots[0][c] != null) queue.add(new int[]{0, c});
		}
		for (int i = 0; i < queue.size(); i++) {
			int[] slot = queue.get(i);
			if (joined[slot[0]][slot[1]]) continue;
			joined[slot[0]][slot[1]] = true;
			queue.addAll(neighbours(slot[0], slot[1]));
		}
		// lowest ends as the deepest row that still holds a linked ball, or -1 when none is left.
		int lowest = -1;
		for (int r = 0; r < ROWS; r++) {
			for (int c = 0; c < cols(r); c++) {
				if (slots[r][c] == null) continue;
				if (joined[r][c]) lowest = r;
				else drop(r, c);
			}
		}
		// With pets, progress is the freed share: 3 of 4 gives 75. Without pets it is the share of
		// the level's ball count cleared: 40 balls with 10 left gives 75. min and max keep the
		// value from going negative and from dividing by zero.
		gameState.progress = totalPets > 0 ? freedPets * 100 / totalPets
				: (gameState.totalNum - Math.min(leftOnBoard, gameState.totalNum)) * 100 / Math.max(gameState.totalNum, 1);
		// A pet level is won once every pet is free, even with balls left on the board; any other
		// level is won only when the board is empty.
		if (totalPets > 0 ? freedPets == totalPets : leftOnBoard == 0) {
			// slotY(r) = 682 - 41.57r falls below 200 only at row 12, so a linked ball in the last
			// row loses the level. The warning line at about 283 is reached from row 10 on.
			win();
		} else if (lowest >= 0 && slotY(lowest) < FAIL_LINE
				|| (gameState.level_type == 1 || gameState.level_type == 2) && gameState.left_balls == 0) {
			fail();
		} else {
			if (lowest >= 0 && slotY(lowest) < FAIL_LINE + 2 * ROW_HEIGHT) Utilities.playSound(Assets.sound_nearFailLine);
			emitter.ready();
		}
	}

	void win() {
		gameOver = true;
		float delay = 0;
		// The result window waits delay seconds: with 10 balls left that is 0.15 × 10 + 3.5 = 5
		// seconds, while other level types show it at once.
		if (gameState.level_type == 1 || gameState.level_type == 2) {
			// The balls left fly out as bonus before the window shows.
			delay = 0.15f * gameState.left_balls + 3.5f;
			emitter.showLeftpanel();
			emitter.emitLeft();
		}
		mStage.addAction(Actions.delay(delay, new Action() {
			@Override
			public boolean act(float delta) {
				mStage.addActor(PopWindow.showSuccessWindow(gameState));
				return true;
			}
		}));
	}

	void fail() {
		// Setting gameOver stops fly, aiming and further shots before the window appears.
		gameOver = true;
		mStage.addActor(PopWindow.showFailWindow(gameState));
	}

	void pop(int r, int c) {
		Ball ball = slots[r][c];
		// The explosion is centred on the ball and removes itself when its frames finish.
		MyAnimation explode = new MyAnimation(0.05f, Assets.explode);
		explode.setRemoveWhenFinish(true);
		explode.setTouchable(Touchable.disabled);
		explode.setPosition(ball.getCenterX() - explode.getWidth() / 2, ball.getCenterY() - explode.getHeight() / 2);
		mStage.addActor(explode);
		ball.remove();
		// pop and drop both end in take. pop removes the actor at once, while drop lets it fall
		// off screen first.
		take(r, c, POP_SCORE);
	}

	void drop(int r, int c) {
		Ball ball = slots[r][c];
		// A falling ball no longer takes touches.
		ball.setTouchable(Touchable.disabled);
		ball.addAction(Actions.sequence(Actions.moveBy(0, -Settings.HEIGH, 0.8f, Interpolation.sineIn), Actions.removeActor()));
		take(r, c, DROP_SCORE);
	}

	/** Scores a ball that leaves the board and frees its pet. */
	void take(int r, int c, int score) {
		Ball ball = slots[r][c];
		// The slot is cleared first, so later scans such as neighbours and afterShot no longer see
		// this ball.
		slots[r][c] = null;
		leftOnBoard--;
		addScoreAnim(ball.getX(), ball.getY(), score);
		if (Ball.isFruit(ball.mValue)) {
			freedPets++;
			// fruit is indexed by bubble colour: value 13 gives index 3.
			Image pet = new Image(Assets.fruit[Ball.colorOf(ball.mValue)]);
			pet.setPosition(ball.getX(), ball.getY());
			pet.setTouchable(Touchable.disabled);
			pet.addAction(Actions.sequence(Actions.moveBy(0, Settings.HEIGH, 1.5f, Interpolation.sineIn), Actions.removeActor()));
			mStage.addActor(pet);
			Utilities.playSound(Assets.sound_bird_escape);
		}
	}

	public void addScoreAnim(float x, float y, int score) {
		// The score is added here, so each popped or dropped ball counts once through take.
		gameState.current_score += score;
		ImageFont font = new ImageFont(Assets.addscoreHash, 0.6f);
		font.setText("" + score);
		font.setPosition(x, y);
		font.setTouchable(Touchable.disabled);
		font.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0, 40, 0.6f), Actions.fadeOut(0.6f)), Actions.removeActor()));
		mStage.addActor(font);
	}

	/** The base colours on the board, each once. */
	public ArrayList<Integer> searchEye_baseBubs() {
		ArrayList<Integer> colours = new ArrayList<Integer>();
		for (int r = 0; r < ROWS; r++) {
			for (int c = 0; c < cols(r); c++) {
				if (slots[r][c] == null) continue;
				int colour = Ball.colorOf(slots[r][c].mValue);
				// Values whose colour falls outside 1 to 5, such as ice 25 or steel 60, are left
				// out.
				if (colour >= 1 && colour <= 5 && !colours.contains(colour)) colours.add(colour);
			}
		}
		return colours;
	}

	/** Whether a ball centred on (x, y) touches the top or a board ball. */
	public boolean point_collision_check(float x, float y) {
		// The ball's top edge, y + 24, touching TOP (730) means it stops once its centre reaches
		// 706.
		if (y + slotWidth / 2 >= TOP) return true;
		for (int r = 0; r < ROWS; r++)
			for (int c = 0; c < cols(r); c++)
				if (slots[r][c] != null && touches(slots[r][c], x, y)) return true;
		return false;
	}

	boolean touches(Ball ball, float x, float y) {
		// Centres closer than 85% of a slot, 40.8 pixels, count as touching, so a shot overlaps a
		// ball slightly before it stops.
		return Math.hypot(ball.getCenterX() - x, ball.getCenterY() - y) < slotWidth * 0.85f;
	}

	ArrayList<int[]> sameColour(int row, int col) {
		int colour = Ball.colorOf(slots[row][col].mValue);
		boolean[][] seen = new boolean[ROWS][COLS];
		ArrayList<int[]> group = new ArrayList<int[]>();
		group.add(new int[]{row, col});
		seen[row][col] = true;
		// group also serves as the queue: each entry adds its unseen same-colour neighbours, so
		// the loop ends when none are left.
		for (int i = 0; i < group.size(); i++) {
			for (int[] next : neighbours(group.get(i)[0], group.get(i)[1])) {
				if (!seen[next[0]][next[1]] && Ball.colorOf(slots[next[0]][next[1]].mValue) == colour) {
					seen[next[0]][next[1]] = true;
					group.add(next);
				}
			}
		}
		return group;
	}

	/** The slots beside (r, c) that hold a ball. */
	ArrayList<int[]> neighbours(int r, int c) {
		int shift = r % 2;
		// Odd rows are shifted half a slot right. Their diagonal neighbours are therefore columns
		// c and c + 1, and those of even rows are c - 1 and c: for (1, 3), the row above gives (0,
		// 3) and (0, 4).
		int[][] around = {{r, c - 1}, {r, c + 1}, {r - 1, c - 1 + shift}, {r - 1, c + shift}, {r + 1, c - 1 + shift}, {r + 1, c + shift}};
		ArrayList<int[]> result = new ArrayList<int[]>();
		for (int[] slot : around) {
			// Out-of-range positions are skipped, including the unused last column of odd rows.
			if (slot[0] < 0 || slot[0] >= ROWS || slot[1] < 0 || slot[1] >= cols(slot[0])) continue;
			if (slots[slot[0]][slot[1]] != null) result.add(slot);
		}
		return result;
	}

	/** Fills the empty board from rows of ball values, 0 for an empty slot. */
	void setBoard(int[][] rows) {
		totalPets = leftOnBoard = 0;
		// Rows beyond ROWS are ignored, and each row given must hold at least cols(r) values.
		for (int r = 0; r < rows.length && r < ROWS; r++) {
			for (int c = 0; c < cols(r); c++) {
				if (rows[r][c] == 0) continue;
				place(new Ball(rows[r][c]), r, c);
				leftOnBoard++;
				if (Ball.isFruit(rows[r][c])) totalPets++;
			}
		}
	}

	void place(Ball ball, int r, int c) {
		ball.setPosition(slotX(r, c), slotY(r));
		slots[r][c] = ball;
		board.addActor(ball);
	}

	static int cols(int r) {
		// Odd rows hold one slot fewer because of their half-slot shift.
		return r % 2 == 0 ? COLS : COLS - 1;
	}

	static float slotX(int r, int c) {
		// This is the left edge of the slot: (1, 2) gives 0 + 96 + 24 = 120.
		return Settings.leftwall + c * slotWidth + (r % 2) * slotWidth / 2;
	}

	static float slotY(int r) {
		// This is the bottom edge of the slot: row 0 sits at 682 and row 1 at about 640.4.
		return TOP - slotWidth - r * ROW_HEIGHT;
	}

	@Override
	public void pause() {
		// Progress is saved whenever the app is paused.
		Utilities.saveGameinfo();
	}

	void showPause() {
		// At most one pause window opens at a time, and none after the level has ended.
		if (!gameState.isGamePause && !gameOver) mStage.addActor(PopWindow.showPauseWindow(gameState));
	}

	@Override
	public void resume() {
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void hide() {
		Utilities.saveGameinfo();
		// hide disposes the screen, so a screen is not reused once it has been replaced.
		dispose();
	}

	@Override
	public void dispose() {
		emitter.dispose();
		mStage.dispose();
	}
}
