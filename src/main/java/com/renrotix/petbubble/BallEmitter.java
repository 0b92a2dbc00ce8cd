/*
 * A libGDX scene2d group that runs the bubble launcher: a queued next ball, a loaded shoot ball, a
 * rotating shooter image, a dotted aiming line, swap buttons, bomb and steel prop buttons, and,
 * for level types 1 and 2, a remaining-ball counter. Assemble builds nextBall from the bullet
 * array and later from a weighted random pool. ready() clones nextBall into shootBall, slides it
 * into the firing spot, then sets the ready flag. changeAngle aims the shooter and the line, and
 * emit launches shootBall. Game flags and ball counts are shared with GameScreen through
 * mGameState, and prop counts through Utilities.info. Assemble reads bullet, so setBullet must
 * come first.
 */
package com.renrotix.petbubble;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;

public class BallEmitter extends Group {
    /**
     * Firing direction in radians; it starts straight up and changeAngle keeps it between
     * MIN_ANGLE and MAX_ANGLE, 30° to 150°.
     */
    float angle = (float) (Math.PI / 2);             //炮弹发射的方向
    /**
     * Launch speed; emit splits it into x and y parts by angle.
     */
    final float BallVelocity = 25 * Settings.RATE; //子弹的初始出射速度
    final float MIN_ANGLE = (float) (Math.PI / 6);//最小角度
    final float MAX_ANGLE = (float) (5 * Math.PI / 6);//最大角度
    /**
     * Spot where each new next ball appears; ready() slides it from here by deltax and deltay into
     * the firing spot.
     */
    final int ballx = 111;
    final int bally = Settings.BOTTOM_MARGIN + 5;
    /**
     * Position of the next entry to read from bullet in Assemble.
     */
    int index = 0;

    Ball shootBall;//发射的球
    Ball nextBall;
    /**
     * True only once shootBall has finished sliding into place; emit clears it. emit and swapBall
     * do nothing while it is false.
     */
    boolean ready = false;
    int deltax = 124;
    int deltay = 6;
    BallsPoint longPointer;  //长瞄准线
    Image shooter;           //发射器
    Image wave;
    ImageFont waveCount;
    /**
     * Fixed sequence of ball types for the level, read in order by Assemble until a zero or the
     * end is reached.
     */
    int[] bullet;
    /**
     * Special ball types appended to the random pool; getSpeColor picks the set from the level's
     * bracket.
     */
    int[] shootSpeBall;
    /**
     * Pivot that changeAngle measures touches against.
     */
    float centerX, centerY;
    Image[] tick = new Image[2];
    Group ballsContainer;
    RateInfo rateInfo;
    /**
     * Pool rebuilt by updateBallPool; entry i pairs with rateTable[i] in shootRandom.
     */
    ArrayList<Integer> shootComBall;
    /**
     * Once set, Assemble stops reading bullet and every later ball is random.
     */
    boolean zeroShootFlag = false;
    final int WAVE_ROWS = 4;

    Image light;
    Image left_panel;
    Image bombPlus, steelPlus;
    ImageFont bombNum;
    ImageFont steelNum;
    ImageFont leftBallLabel;
    ImageFont bird1Label, bird2Label;
    ImageFont steelCount;
    Group bombGroup, steelGroup;
    VerticalProgress bigbombProgress;

    GameScreen mGameScreen;
    GameScreen.GameState mGameState;

    public BallEmitter(GameScreen gameScreen) {
        mGameScreen = gameScreen;
        // init reads level flags from the game state, so this must be assigned before init runs.
        mGameState = mGameScreen.gameState;
        init();
    }

    @Override
    public void act(float delta) {
        // While paused, child actions such as slides, swaps and banners freeze, but the labels
        // still refresh.
        if (!mGameState.isGamePause)
            super.act(delta);
        updateLabel();
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        updateLabel();
    }

    public void updateLabel() {
        // At zero the plus icon replaces the count, matching the click handlers, which open the
        // buy dialog when a count is not above zero.
        if (Utilities.info.x_bombNum == 0) {
            bombPlus.setVisible(true);
            bombNum.setVisible(false);
        } else {
            bombPlus.setVisible(false);
            bombNum.setVisible(true);
            bombNum.setText("" + Utilities.info.x_bombNum);
        }
        if (Utilities.info.x_steelNum == 0) {
            steelPlus.setVisible(true);
            steelNum.setVisible(false);
        } else {
            steelPlus.setVisible(false);
            steelNum.setVisible(true);
            steelNum.setText("" + Utilities.info.x_steelNum);
        }

        // left_panel and leftBallLabel exist only for these level types, so the same check guards
        // them here.
        if (mGameState.level_type == 1 || mGameState.level_type == 2) {
            leftBallLabel.setText(mGameState.left_balls + "");
            // The label is re-centred on the panel every frame because its width changes with the
            // number of digits.
            leftBallLabel.setPosition(left_panel.getX() + 50 - leftBallLabel.getWidth() / 2, left_panel.getY() + 8);
        }

    }

    public void init() {
        angle = (float) (Math.PI / 2);
        getSpeColor();
        rateInfo = new RateInfo();
        ballsContainer = new Group();

        // The longer line has 13 dots instead of 6.
        int pointCount = mGameState.longPointer ? 13 : 6;
        // The pointer's starting angle is 90 in degrees, unlike the radian angle field.
        longPointer = new BallsPoint(90, pointCount);
        // The line starts at the centre of the loaded ball: the spawn spot moved by deltax and
        // deltay, plus half a slot.
        longPointer.setPosition(deltax + ballx + GameScreen.slotWidth / 2, bally + deltay + GameScreen.slotWidth / 2);
        setPointVisibility(false);

        // One board image per 32 levels; for example, level 40 uses index 1.
        Image next_board = new Image(Assets.next_board[mGameState.current_level / 32]);
        next_board.setPosition(98, Settings.BOTTOM_MARGIN - 10);
        addActor(next_board);

        // An invisible 120 by 70 button that widens the swap hit area. It and swapImage run the
        // same ready check before swapping.
        MyImageButton swapmask = new MyImageButton(Assets.mask[0], Assets.mask[0]);
        swapmask.setSize(120, 70);
        swapmask.setPosition(70, Settings.BOTTOM_MARGIN);
        addActor(swapmask);

        MyImageButton swapImage = new MyImageButton(Assets.btn_swap);
        swapImage.setPosition(167 * Settings.RATE, Settings.BOTTOM_MARGIN * Settings.RATE + 10);

        swapmask.setAction(new Action() {
            @Override
            public boolean act(float delta) {
                if (ready) swapBall();
                return true;
            }
        });

        swapImage.setAction(new Action() {
            @Override
            public boolean act(float delta) {
                if (ready) swapBall();
                return true;
            }
        });

        addActor(longPointer);
        shooter = new Image(Assets.shooter[1]);
        // The origin sits below the image (negative y), so rotation swings the barrel around a
        // point under it.
        shooter.setOrigin(29 * Settings.RATE, -22 * Settings.RATE);
        shooter.setPosition(229 * Settings.RATE, (Settings.BOTTOM_MARGIN + 55) * Settings.RATE);

        // Touches pass through the shooter so it does not take input meant for aiming.
        shooter.setTouchable(Touchable.disabled);
        Image shootbase = new Image(Assets.shooter[0]);
        shootbase.setPosition(220, Settings.BOTTOM_MARGIN - 8);
        addActor(shooter);
        addActor(shootbase);
        addActor(swapImage);


        centerX = deltax + ballx + GameScreen.slotWidth / 2;
        // The aiming pivot's y uses 15 scaled units above bally rather than deltay.
        centerY = bally + 15 * Settings.RATE + GameScreen.slotWidth / 2;
        setSize(Settings.WIDTH, Settings.HEIGH);


        initLeftPanel();
        initRightPanel();
        // Added last, so the balls flown out by emitLeft draw above every other child.
        addActor(ballsContainer);

    }

    public void initLeftPanel() {
        // Only these level types limit the ball count. For other types left_panel and
        // leftBallLabel stay null, so showLeftpanel and the counter code must be used only for
        // types 1 and 2.
        switch (mGameState.level_type) {
            case 1:
            case 2:
                left_panel = new Image(Assets.left_panel);
                left_panel.setPosition(-30, Settings.BOTTOM_MARGIN + 60);

                leftBallLabel = new ImageFont(Assets.bestscoreHash, 0.6f);
                leftBallLabel.setText(mGameState.left_balls + "");
                leftBallLabel.setPosition(left_panel.getX() - leftBallLabel.getWidth() / 2, left_panel.getY());

                addActor(left_panel);

                addActor(leftBallLabel);
                break;
        }
    }

    public void initRightPanel() {
        // Both prop groups are always built, because updateLabel uses their labels, but each is
        // added and made clickable only when unlocked.
        bombNum = new ImageFont(Assets.goldHash, 0.8f);
        bombNum.setText("" + Utilities.info.x_bombNum);
        bombNum.setPosition(45, 7);
        bombNum.setText(Utilities.info.x_bombNum + "");

        bombGroup = new Group();
        bombGroup.addActor(new Image(Assets.prop_bomb));
        bombPlus = new Image(Assets.prop_plus);
        bombPlus.setPosition(32, -3);
        bombGroup.addActor(bombPlus);
        bombGroup.addActor(bombNum);

        steelNum = new ImageFont(Assets.goldHash, 0.8f);
        steelNum.setText("" + Utilities.info.x_steelNum);
        steelNum.setPosition(45, 7);
        steelNum.setText(Utilities.info.x_steelNum + "");

        steelGroup = new Group();
        steelGroup.addActor(new Image(Assets.prop_steel));
        steelPlus = new Image(Assets.prop_plus);
        steelPlus.setPosition(32, -3);
        steelGroup.addActor(steelPlus);
        steelGroup.addActor(steelNum);

        if (Utilities.info.x_bombUnlock != 0) {
            bombGroup.setPosition(320, Settings.BOTTOM_MARGIN);
            bombGroup.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    Utilities.playSound(Assets.sound_use_prop);
                    // With no bombs left this opens the buy dialog. Otherwise it turns the loaded
                    // ball into a bomb, skipping when there is no ball or it is already a bomb, so
                    // no prop is spent for nothing.
                    if (Utilities.info.x_bombNum <= 0) mGameScreen.mStage.addActor(PopWindow.showBuyPropDialog(Ball.BOMB));
                    else {
                        if (getBall() == null || getBall().mValue == Ball.BOMB) return;
                        getBall().changeColor(Ball.BOMB);
                        changeIndicator(shootBall.mValue);
                        --Utilities.info.x_bombNum;
                    }
                }
            });
            addActor(bombGroup);
        }

        if (Utilities.info.x_steelUnlock != 0) {
            steelGroup.setPosition(400, Settings.BOTTOM_MARGIN);
            steelGroup.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    Utilities.playSound(Assets.sound_use_prop);
                    // Same flow as the bomb handler, spending one steel prop.
                    if (Utilities.info.x_steelNum <= 0) mGameScreen.mStage.addActor(PopWindow.showBuyPropDialog(Ball.STEEL));
                    else {
                        if (getBall() == null || getBall().mValue == Ball.STEEL) return;
                        getBall().changeColor(Ball.STEEL);
                        changeIndicator(shootBall.mValue);
                        --Utilities.info.x_steelNum;
                    }

                }
            });
            addActor(steelGroup);
        }
    }

    public void showLeftpanel() {
        // Slides the panel left by its own width over 0.3 s, which takes it off to the left.
        left_panel.addAction(Actions.moveBy(-left_panel.getWidth(), 0, 0.3f));
    }

    public void setPointVisibility(boolean isvisible) {
        // Visibility is only written when it actually changes.
        if (longPointer.isVisible() != isvisible) {
            longPointer.setVisible(isvisible);
        }
    }

    public void getSpeColor() {
        // Levels are stored from 0, but the brackets compare the 1-based number. For example, if
        // level+1 lies in [rateLev[1], rateLev[2]), the second special set is used. Below
        // rateLev[0] no branch matches and the field keeps its value.
        if (Settings.rateLev[0] <= mGameState.current_level + 1 && (mGameState.current_level + 1) < Settings.rateLev[1]) {
            shootSpeBall = Settings.shootSpeBall1;
        } else if (Settings.rateLev[1] <= mGameState.current_level + 1 && (mGameState.current_level + 1) < Settings.rateLev[2]) {
            shootSpeBall = Settings.shootSpeBall2;
        } else if (Settings.rateLev[2] <= mGameState.current_level + 1 && (mGameState.current_level + 1) < Settings.rateLev[3]) {
            shootSpeBall = Settings.shootSpeBall3;
        } else if (Settings.rateLev[3] <= mGameState.current_level + 1 && (mGameState.current_level + 1) < Settings.rateLev[4]) {
            shootSpeBall = Settings.shootSpeBall4;
        } else if (Settings.rateLev[4] <= mGameState.current_level + 1 && (mGameState.current_level + 1) < Settings.rateLev[5]) {
            shootSpeBall = Settings.shootSpeBall5;
        } else if (Settings.rateLev[5] <= mGameState.current_level + 1) {
            shootSpeBall = Settings.shootSpeBall6;
        }
    }

    /**
     * 发射小球
     */
    public void emit() {
        if (ready) {
            // Only level types 1 and 2 count balls.
            if (mGameState.level_type == 1 || mGameState.level_type == 2) {
                if (mGameState.left_balls > 0) {
                    mGameState.left_balls--;
                    // When the count drops to exactly 10, a banner slides in from the left over
                    // 0.3 s, waits 1 s, slides back out over 0.5 s and removes itself.
                    if (mGameState.left_balls == 10) {
                        Image tenballleft = new Image(Assets.ten_ball_left);
                        tenballleft.setPosition(-tenballleft.getWidth(), (Settings.BOTTOM_MARGIN + 200) * Settings.RATE);
                        addActor(tenballleft);
                        tenballleft.addAction(Actions.sequence(Actions.moveBy(tenballleft.getWidth(),
                                0, 0.3f, Interpolation.sine), Actions.delay(1, Actions.moveBy(-tenballleft.getWidth(), 0, 0.5f, Interpolation.sine)), Actions.removeActor()));
                    }
                } else if (mGameState.left_balls == 0) {
                    mGameState.noBallLeft = true;
                    return;
                }
            }
            // Cleared before launch so a second tap cannot fire the same ball; it returns to true
            // only after the next ready() slide ends.
            ready = false;
            // Polar to Cartesian: at angle π/6 the velocity is (0.866, 0.5) times BallVelocity.
            getBall().setVelocity(BallVelocity * MathUtils.cos(angle), BallVelocity * MathUtils.sin(angle));
            getBall().addAction(Actions.scaleTo(1.1f, 1.1f, 0.1f));

             // Steel balls call fireUp instead of a sound; every other type plays a sound chosen
             // by its kind.
             if (Ball.isSteel(getBall().mValue)) {
             getBall().fireUp();
             }
             else if (Ball.isIce(getBall().mValue))Utilities.playSound(Assets.sound_iceShoot);
              else if(getBall().mValue == Ball.BOMB)  Utilities.playSound(Assets.sound_bombCome);
             else Utilities.playSound(Assets.sound_bubComShoot);

        }
    }

    /**
     * Flies out one random base ball, types 1 to 5, for each remaining count from the loaded spot.
     * Each ball rises, falls and bursts for a score animation.
     */
    public void emitLeft() {
        nextBall.setVisible(false);
        int x = deltax + ballx;
        int y = bally + deltay;
        final ArrayList<Ball> flyBalls = new ArrayList<Ball>();

        for (int i = 0; i < mGameState.left_balls; i++) {
            final Ball ball = new Ball(MathUtils.random(1, 5));
            ball.setPosition(x, y);
            flyBalls.add(ball);
        }

        for (int i = 0; i < flyBalls.size(); i++) {
            final Ball ball = flyBalls.get(i);
            final int index = i;
            // Launches are 0.15 s apart, and each one lowers left_balls, so the counter counts
            // down with the balls. A ball's own flight actions only tick once it is added to
            // ballsContainer, so each flight starts at its launch.
            ballsContainer.addAction(Actions.delay(index * 0.15f, new Action() {
                @Override
                public boolean act(float delta) {
                    mGameState.left_balls--;
                    ballsContainer.addActor(ball);
                    Utilities.playSound(Assets.sound_bubComShoot);
                    return true;
                }
            }));

            final MyAnimation clash_bub = new MyAnimation(0.05f, Assets.explode);
            clash_bub.setRemoveWhenFinish(true);

            int drop_speed_x = MathUtils.random(-100, 100);
            int flying_top = MathUtils.random(600, 750);
            // The flight covers (top − y) going up plus (top − 100) coming down at 400 units per
            // second. For example, with a top of 700 and a y of 100, the time is (1400 − 100 −
            // 100) / 400 = 3 s. Horizontal drift runs over the same time, so both parallel
            // branches end together.
            float drop_time = (flying_top * 2 - y - 100) * 1.0f / 400;
            ball.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(drop_speed_x * drop_time, 0, drop_time),
                            Actions.sequence(Actions.moveBy(0, flying_top - y, (flying_top - y) * 1.0f / 400, Interpolation.sineOut),
                                    Actions.moveBy(0, 100 - flying_top, (flying_top - 100) * 1.0f / 400, Interpolation.sineIn))),
                    new Action() {
                        @Override
                        public boolean act(float delta) {
                            // On landing, the explosion is centred on the ball, 2 points are
                            // shown, and the ball is removed. The animation removes itself when it
                            // finishes.
                            clash_bub.setPosition(ball.getCenterX() - clash_bub.getWidth() / 2, ball.getCenterY() - clash_bub.getHeight() / 2);

                            mGameScreen.addScoreAnim(ball.getX(), ball.getY(), 2);
                            ball.remove();
                            Utilities.playSound(Assets.sound_bubDel);
                            ballsContainer.addActor(clash_bub);
                            return true;
                        }
                    }));
        }
    }

    //获取子弹
    public Ball getBall() {
        // Returns null after setBallNull until the next ready(); the prop handlers check for this.
        return shootBall;
    }

    public void setBallNull() {
        shootBall = null;
    }

    public void setBullet(int[] kinds) {
        bullet = kinds;
    }

    //小球进入待发射区域
    public void ready() {
        // The next ball is detached and cloned into the shoot ball. Assemble must come after this
        // because it replaces nextBall.
        nextBall.remove();
        shootBall = nextBall.clone();

        Assemble();  //重新生成下一个小球
        addActor(shootBall);
        // Slides 124 right and 6 up over 0.3 s while shrinking to 0.9. The ready flag and the line
        // colour change only when the slide ends.
        SequenceAction sequenceAction = new SequenceAction(new ParallelAction(Actions.moveBy(deltax, deltay,
                0.3f, Interpolation.sine), Actions.scaleTo(0.9f, 0.9f, 0.3f)), new Action() {
            @Override
            public boolean act(float delta) {
                ready = true;
                changeIndicator(shootBall.mValue);  //改变指示器的颜色
                return true;
            }
        });
        shootBall.addAction(sequenceAction);
    }

    //装配子弹
    public void Assemble() {
        //先从给定数组内取出子弹（bullet）
        int type = 1;
        if (index < bullet.length && !zeroShootFlag) {
            type = bullet[index];
            index++;
            // A zero entry or the final entry sets the flag. Because the random check follows in
            // the same call, that call already returns a random type, and later calls skip bullet
            // entirely.
            if (type == 0 || index == bullet.length) {
                zeroShootFlag = true;
            }
        }
        if (zeroShootFlag) {
            type = shootRandom();
        }
        nextBall = new Ball(type);

        // Pops in from scale 0 to 0.8 over 0.2 s and ignores touches.
        nextBall.setScale(0);
        nextBall.setPosition(ballx, bally);
        nextBall.addAction(Actions.scaleTo(0.8f, 0.8f, 0.2f));
        nextBall.setTouchable(Touchable.disabled);
        addActor(nextBall);

        // With at most one ball left there will be no next shot, so the next ball is made fully
        // transparent; showBalls fades it back in.
        if ((mGameState.level_type == 1 || mGameState.level_type == 2) && mGameState.left_balls <= 1) {
            nextBall.addAction(Actions.alpha(0));
        }
    }

    public void showBalls() {
        shootBall.addAction(Actions.alpha(1, 0.5f, Interpolation.sine));
        // noBallLeft is cleared only after the 0.5 s fade-in finishes.
        nextBall.addAction(Actions.sequence(Actions.alpha(1, 0.5f, Interpolation.sine), new Action() {
            @Override
            public boolean act(float delta) {
                mGameState.noBallLeft = false;
                return true;
            }
        }));
    }

    //交换球
    private void swapBall() {
        if (ready) {
            // The flag stays set until the next ball has faded back in, 0.2 s in total.
            mGameScreen.gameState.isSwapBall = true;
            // Both values are captured first, because each ball changes colour partway through its
            // own sequence.
            final int shootballValue = shootBall.mValue;
            final int nextballValue = nextBall.mValue;
            nextBall.addAction(new SequenceAction(Actions.fadeOut(0.1f), new Action() {
                @Override
                public boolean act(float delta) {
                    nextBall.changeColor(shootballValue);
                    return true;
                }
            }, Actions.fadeIn(0.1f), new Action() {
                @Override
                public boolean act(float delta) {
                    mGameState.isSwapBall = false;
                    return true;
                }
            }));
            shootBall.addAction(new SequenceAction(Actions.fadeOut(0.1f), new Action() {
                @Override
                public boolean act(float delta) {
                    shootBall.changeColor(nextballValue);
                    // The line colour follows the new loaded ball.
                    changeIndicator(shootBall.mValue);
                    return true;
                }
            }, Actions.fadeIn(0.1f)));
        }
    }

    //子弹随机：按概率表从子弹池中取出子弹
    private int shootRandom() {
        updateBallPool();

        // ran is 0 to 9999, and each rate times 100 is compared against it, so entries act as
        // rising cumulative percentages. For example, with table {40, 100}, rolls 0 to 3999 pick
        // pool[0] and 4000 to 9999 pick pool[1]. If no entry matches, type 1 is returned.
        int ran = MathUtils.random(9999);
        int posBB = 1;
        int right = shootComBall.size();
        int left = 0;

        // left is the level bracket from 1 to 6, and right is the pool size; together they select
        // the rate table.
        if (Settings.rateLev[0] <= mGameState.current_level + 1 && (mGameState.current_level + 1) < Settings.rateLev[1]) {
            left = 1;
        } else if (Settings.rateLev[1] <= mGameState.current_level + 1 && (mGameState.current_level + 1) < Settings.rateLev[2]) {
            left = 2;
        } else if (Settings.rateLev[2] <= mGameState.current_level + 1 && (mGameState.current_level + 1) < Settings.rateLev[3]) {
            left = 3;
        } else if (Settings.rateLev[3] <= mGameState.current_level + 1 && (mGameState.current_level + 1) < Settings.rateLev[4]) {
            left = 4;
        } else if (Settings.rateLev[4] <= mGameState.current_level + 1 && (mGameState.current_level + 1) < Settings.rateLev[5]) {
            left = 5;
        } else if (Settings.rateLev[5] <= mGameState.current_level + 1) {
            left = 6;
        }
        float[] rateTable = rateInfo.getShootRate(left, right);
        // An empty table falls back to bracket 1 with a pool of 2.
        if (rateTable.length == 0) {
            rateTable = rateInfo.getShootRate(1, 2);
        }
        for (int i = 0, length = rateTable.length; i < length; i++) {
            if (ran < rateTable[i] * 100) {
                posBB = shootComBall.get(i);
                break;
            }
        }
        return posBB;
    }

    /**
     * 更新子弹池：场上的基础球加上本关的特殊球
     */
    public void updateBallPool() {
        // Base colours come from the board. If there are none, one random type from 1 to 5 is
        // used, so the pool always has a base entry. The special types are then appended.
        shootComBall = mGameScreen.searchEye_baseBubs();
        if (shootComBall.size() == 0) {
            shootComBall.add(MathUtils.random(1, 5));
        }
        for (int i = 0; i < shootSpeBall.length; i++) {
            shootComBall.add(shootSpeBall[i]);
        }
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    //角度的变化，then子弹的响应变化
    public void changeAngle(float x, float y) {
        // A touch straight above the centre skips atan2 and aims up.
        if (x == getCenterX()) {
            angle = (float) (Math.PI / 2);
        } else {
            // atan2 returns −π to π, so any touch giving less than 30°, including negative angles
            // from below the pivot, becomes 30°.
            angle = MathUtils.atan2(y - getCenterY(), x - getCenterX());

            if (angle > MAX_ANGLE) {
                angle = MAX_ANGLE;
            } else if (angle < MIN_ANGLE) {
                angle = MIN_ANGLE;
            }
        }
        // The shooter image points up, so 90° is subtracted: π/2 gives 0, and π/6 gives −60. The
        // line takes degrees.
        shooter.setRotation(angle * 180 / MathUtils.PI - 90);
        longPointer.updateBallsPosition(angle * 180 / MathUtils.PI);
    }

    //longPointer变化
    public void changeIndicator(int value) {
        longPointer.changeBall(value);
    }

    public void dispose() {
    }

    //瞄准线
    public class BallsPoint extends Group {
        float mAngle;
        Image[] balls;
        final float deltaD = 45 * Settings.RATE;
        /**
         * Dots below this index are never re-shown by updateBallsVisibility. The constructor hides
         * dots 0 to 3, so only dot 3 can reappear.
         */
        final int offset = 3;

        public BallsPoint(float angle, int length) {
            mAngle = angle;
            balls = new Image[length];
            for (int i = 0; i < balls.length; i++) {
                balls[i] = new Image(Assets.ball.get("1"));
                balls[i].setOrigin(balls[i].getWidth() / 2, balls[i].getHeight() / 2);
                if (i <= 3) {
                    balls[i].setVisible(false);
                }
                // Even and odd dots pulse between scale 0.15 and 0.3 half a second apart, so
                // neighbouring dots alternate.
                if (i % 2 == 0)
                    balls[i].addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0.15f, 0.15f, 0.5f), Actions.scaleTo(0.3f, 0.3f, 0.5f))));
                else
                    balls[i].addAction(Actions.delay(0.5f, Actions.forever(Actions.sequence(Actions.scaleTo(0.15f, 0.15f, 0.5f), Actions.scaleTo(0.3f, 0.3f, 0.5f)))));
                // The group is sized to one dot.
                setSize(balls[0].getWidth(), balls[0].getHeight());
                addActor(balls[i]);
            }
        }

        public void changeBall(int type) {
            for (int i = 0; i < balls.length; i++) {
                // Every dot shows the texture for the loaded ball's type.
                balls[i].setDrawable(new TextureRegionDrawable(Assets.ball.get("" + type)));
            }
        }

        @Override
        public void setPosition(float x, float y) {
            super.setPosition(x, y);
            // Dot positions are relative to the group, so they are recomputed whenever it moves.
            updateBallsPosition(mAngle);
        }

        public void updateBallsPosition(float angle) {
            mAngle = angle;
            for (int i = 0; i < balls.length; i++) {
                // The absolute x of dot i; angle is in degrees.
                float x = getX() + i * deltaD * MathUtils.cosDeg(mAngle) - balls[i].getWidth() / 2;
                if (x > Settings.rightwall - GameScreen.slotWidth) {
                    // A single reflection: with a bound of 400, an x of 430 becomes 370. The left
                    // wall mirrors the same way.
                    x = (Settings.rightwall - GameScreen.slotWidth) * 2 - x;
                } else if (x < Settings.leftwall) {
                    x = Settings.leftwall * 2 - x;
                }
                // Stored relative to the group's x.
                balls[i].setPosition(x - getX(), i * deltaD * MathUtils.sinDeg(mAngle) - balls[i].getWidth() / 2);
            }
        }

        @Override
        public void act(float delta) {
            super.act(delta);
            updateBallsVisibility();
        }

        public void updateBallsVisibility() {
            int position = balls.length;
            for (int i = offset; i < balls.length; i++) {
                // The first dot from offset whose centre, in parent coordinates, hits something
                // marks the cutoff. Dots before it are shown.
                if (mGameScreen.point_collision_check(balls[i].getX() + this.getX() + balls[i].getWidth() / 2, balls[i].getY() + this.getY() + balls[i].getHeight() / 2)) {
                    position = i;
                    break;
                } else if (!balls[i].isVisible()) {
                    balls[i].setVisible(true);
                }
            }
            // Dots from the cutoff on are hidden. With no hit the cutoff equals the dot count, so
            // none are hidden.
            for (int i = balls.length - 1; i >= offset; i--) {
                if (i >= position && balls[i].isVisible()) {
                    balls[i].setVisible(false);
                }
            }
        }
    }
}
