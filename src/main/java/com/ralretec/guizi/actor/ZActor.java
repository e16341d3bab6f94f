/*
 * Base class for on-screen creatures, which keeps one position in several places: setPosition
 * writes it to px/py, to each directional animation and to the Actor. move and checkMove read that
 * position with the collision box set by setBounding. move steps the actor inside the horizontal
 * bounds, bouncing off them. When it is inside, move asks checkMove whether the step is clear of
 * the neighbouring actors in the stage's sorted child list. After each step, checkChangeFlash
 * picks the left, front or right animation and changeDirection records the facing, which
 * checkMove's sidestep logic reads on the next call. The class also shows short grow-and-fade
 * popups for combos, added time and brains, and can grant score achievements.
 */
package com.ralretec.guizi.actor;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.SnapshotArray;
import com.dalralio.animation.Fanimation;
import com.dalralio.flash.FlashElements;
import com.ralretec.guizi.data.ZActorInfo;
import com.ralretec.guizi.data.ZData;
import com.ralretec.guizi.stages.ActorStage;
import com.ralretec.guizi.stages.UIStage;
import com.ralretec.guizi.utils.Assets;
import com.ralretec.guizi.utils.GameSettings;

import java.util.Random;

/**
 * 所有行为与生物相关的基类
 * 这个类定义了对生物必要的方法
 *
 */

public abstract class ZActor extends Actor {

    //生物运动的左右边界
    public static final float LEFT_BOUNDARY = -30;
    /**
     * move turns back a step that would reach x 420 or more, and pushes an actor already past it
     * back by MOVESX on each call.
     */
    public static final float RIGHT_BOUNDARY = 420;
    public static final float BOTTOM_BOUNDARY = -150;
    //定义生物尸体存在和impact存在的时间
    protected long corpse_EXIST_TIME = 1000;
    protected long blood_EXIST_TIME = 1500;
    //定义了三个标示表示三个生物动画状态
    public static final int LEFT = 0;
    public static final int FRONT = 1;
    public static final int RIGHT = 2;
    //定义生物目前所处的运动方向：-1向左，0向前，1向右
    protected int direction = 0;
    //定义生物x,y方向速度
    public static final float SPEED_X_LIMIT = 10;
    /*
     * 定义碰撞的边界
     * minx,miny,maxx,maxy分别表示碰撞盒左下角坐标和右上角坐标
     * px,py
     */
    protected float minx, miny, maxx, maxy;
    /**
     * px and py mirror the last setPosition call. move, checkMove, setBounding and drawBounding
     * read them, not getX/getY.
     */
    protected float px, py;
    //定义生物的种类
    protected ZActorInfo.ActorType ztype;

    boolean bcanmovexy;
    boolean bshouldfast;
    boolean bshouldleft;
    InputListener inputlistener;

    /**
     * frontF must be non-null because its flash and its box are always used. leftF and rightF may
     * be null, in which case sideways steps never switch away from the current animation.
     */
    public ZActor(Fanimation leftF, Fanimation frontF, Fanimation rightF) {
        frontFlash = new FlashElements(frontF.flashElement, new Vector2(0, 0), true);
        if (leftF != null)
            leftFlash = new FlashElements(leftF.flashElement, new Vector2(0, 0), true);
        if (rightF != null)
            rightFlash = new FlashElements(rightF.flashElement, new Vector2(0, 0), true);
        shadowtxt = new TextureRegion(Assets.shadowtr);
        // This runs while px and py are still 0, so the Actor bounds start at the origin with the
        // front animation's box size.
        setBounding(frontF.minx, frontF.miny, frontF.maxx, frontF.maxy);
        changeFlash(FRONT);
        setPosition(0, 0);
        setSpeed(0, 0);
        bfirstchangespeedx = false;
    }

    public void setZType(ZActorInfo.ActorType type) {
        ztype = type;
    }

    public ZActorInfo.ActorType getZType() {
        return ztype;
    }
 
    /**
     * Step used by move to bring an actor that is already outside the horizontal bounds back
     * inside.
     */
    protected final float MOVESX = 2.1f;
    protected final float MOVESY = -2.1f;
    //当前正在播放的动画


    protected FlashElements currentFlash;

    /**
     * A side animation is chosen only when the horizontal step is strictly beyond 2 in size. For
     * example, 2.1 picks the right animation, while 2 keeps the front one.
     */
    public final float threshold = 2f;

    float speedx = 0;
    float speedy = 0;
    /**
     * touchDown sets istouchbaby when haveChangeShape is true and istouch otherwise; touchUp
     * clears only istouch.
     */
    boolean istouch = false;
    boolean istouchbaby = false;
    boolean haveChangeShape = false;

    /**
     * Each call builds and adds a new listener and keeps only the latest in inputlistener.
     * touchDown returns true so that scene2d delivers the matching touchUp to this listener.
     */
    public void addTouchDownListener() {
        inputlistener = new InputListener() {
            @Override
            public void enter(InputEvent event, float x, float y,
                              int pointer, Actor fromActor) {
                super.enter(event, x, y, pointer, fromActor);
            }

            @Override
            public boolean touchDown(InputEvent event, float x,
                                     float y, int pointer, int button) {

                Log.w("TouchEvent--------********------------touchDown",
                        "x  " + x + "     " + this.toString());
                if (haveChangeShape)
                    istouchbaby = true;
                else

                    istouch = true;
                // changeDeadState is empty in this class, so what a touch does to the actor's
                // state is up to overriding classes.
                changeDeadState(true);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y,
                                int pointer, int button) {
                istouch = false;
            }
        };
        this.addListener(inputlistener);
    }

    public void changeDeadState(boolean bstate) {

    }

    /**
     * Needs a parent, because the popup is added as the actor's sibling. The popup sits 185 units
     * above the actor for fat actors and 85 otherwise.
     */
    protected void proCombo(boolean isfat) {
        ZData.ComboCount++;
        // A count of 1 shows nothing. For example, when the count goes from 2 to 3, a popup
        // reading 3 appears.
        if (ZData.ComboCount > 1)//计数
        {
            // comboGroup, combeImage and comboLabel are fields that a second combo within 0.5 s
            // overwrites, so the runnable below removes and frees its own popup through locals.
            comboGroup = new Group();
            combeImage = UIStage.combeImagePool.obtain();
            combeImage.setPosition(0, 0);
            combeImage.setTouchable(Touchable.disabled);
            comboLabel = UIStage.combeLabelPool.obtain();
            comboLabel.setText("" + ZData.ComboCount);
            // The count label sits 120 units right of the group origin, beside the combo image at
            // 0,0.
            comboLabel.setPosition(120, 25);
            comboLabel.setTouchable(Touchable.disabled);
            comboGroup.addActor(combeImage);
            comboGroup.addActor(comboLabel);
            comboGroup.setTouchable(Touchable.disabled);
            if (isfat)
                comboGroup.setPosition(this.getX(), this.getY() + 185);
            else
                comboGroup.setPosition(this.getX(), this.getY() + 85);
            this.getParent().addActor(comboGroup);// 将用户界面加入游戏界面

            // 利用action系统实现动画效果 此语句为放大动画
            ScaleToAction sToAction = new ScaleToAction();
            sToAction.setScale(1f);
            sToAction.setDuration(0.5f);

            // 利用action系统实现动画效果 此语句为透明度变化动画
            AlphaAction aa = new AlphaAction();
            aa.setAlpha(0f);
            aa.setDuration(0.5f);

            // 创建并行动画对象
            ParallelAction parallelAction = new ParallelAction();
            // 将放大动画和透明度动画加入并行动画对象
            parallelAction.addAction(sToAction);
            parallelAction.addAction(aa);

            // 获得结束图标的颜色对象
            Color color = comboGroup.getColor();
            // 将结束图标的颜色的透明度进行设置，方便后面处理
            color.a = 1f;
            // Alpha is forced to 1 so that the AlphaAction fades from fully opaque to 0 over the
            // same 0.5 s in which the scale goes from 0.7 to 1.
            comboGroup.setColor(color);
            // 设置结束图标的比例，当比例为0时表示不显示
            comboGroup.setScale(0.7f);

            // 接下来设置动画与逻辑相结合的动作。
            // 首先是给Runnableaction设置一个触发的任务
            RunnableAction runaction = new RunnableAction();
            final Group group = comboGroup;
            final Image image = combeImage;
            final Label label = comboLabel;
            runaction.setRunnable(new Runnable() {
                @Override
                public void run() {
                    // 将图标通过remove函数从界面中移除掉。
                    group.remove();
                    UIStage.combeImagePool.free(image);
                    UIStage.combeLabelPool.free(label);
                }
            });

            // 声明一个总体的序列动画
            SequenceAction seqAction = new SequenceAction();
            // 首先是刚才的并行动画，然后是执行逻辑动画，再执行逻辑。
            seqAction.addAction(parallelAction);
            seqAction.addAction(runaction);
            // 将整个动画队列加入结束图标对象，游戏开始执行动画和逻辑部分
            comboGroup.addAction(seqAction);
        }
    }
    /**
     * These fields hold the most recent time and brain popups; their removal runnables read the
     * field when they run, after the 0.5 s fade.
     */
    Group addtimeGroup;
    Group addBrainGroup;
    /**
     * Shows a clock with "+5" 15 units above the actor, using the same grow-and-fade then remove
     * sequence as the combo popup. With no parent the group is not shown, but its actions are
     * still attached.
     */
    public void addTimeAnimation() {
        addtimeGroup = new Group();

        Image clockImage = new Image(Assets.atlasTexture1.findRegion("clock"));
        clockImage.setPosition(0, 0);

        // The label is placed 60 units right of the clock image inside the group.
        Label timeLabel = new Label("+5", ZData.globalLabelStyle);
        timeLabel.setPosition(60, 0);

        addtimeGroup.addActor(clockImage);
        addtimeGroup.addActor(timeLabel);
        addtimeGroup.setPosition(this.getX(), this.getY() + 15);
        if(getParent() != null)
            getParent().addActor(addtimeGroup);// 将用户界面加入游戏界面

        // 利用action系统实现动画效果 此语句为放大动画
        ScaleToAction sToAction = new ScaleToAction();
        sToAction.setScale(1f);
        sToAction.setDuration(0.5f);

        // 利用action系统实现动画效果 此语句为透明度变化动画
        AlphaAction aa = new AlphaAction();
        aa.setAlpha(0f);
        aa.setDuration(0.5f);

        // 创建并行动画对象
        ParallelAction parallelAction = new ParallelAction();
        // 将放大动画和透明度动画加入并行动画对象
        parallelAction.addAction(sToAction);
        parallelAction.addAction(aa);

        // 获得结束图标的颜色对象
        Color color = addtimeGroup.getColor();
        // 将结束图标的颜色的透明度进行设置，方便后面处理
        color.a = 1f;
        addtimeGroup.setColor(color);
        // 设置结束图标的比例，当比例为0时表示不显示
        addtimeGroup.setScale(0.7f);

        // 接下来设置动画与逻辑相结合的动作。
        // 首先是给Runnableaction设置一个触发的任务
        RunnableAction runaction = new RunnableAction();
        runaction.setRunnable(new Runnable() {
            @Override
            public void run() {
             // 将图标通过remove函数从界面中移除掉。
                addtimeGroup.remove();
            }
        });

        // 声明一个总体的序列动画
        SequenceAction seqAction = new SequenceAction();
        // 首先是刚才的并行动画，然后是执行逻辑动画，再执行逻辑。
        seqAction.addAction(parallelAction);
        seqAction.addAction(runaction);
        // 将整个动画队列加入结束图标对象，游戏开始执行动画和逻辑部分
        addtimeGroup.addAction(seqAction);
    }
    /**
     * Works like addTimeAnimation, but uses the brain image scaled by 1.66 and a "+1" label at x
     * 85. Each call loads a new BitmapFont from font/number48.fnt with the number48 atlas region.
     */
    public void addBrainAnimation() {
        addBrainGroup = new Group();

        Image brainImage = new Image(Assets.atlasTexture2.findRegion("brain"));
        brainImage.setPosition(0, 0);
        brainImage.setScale(1.66f);
        Label.LabelStyle labelstyle = new Label.LabelStyle(new BitmapFont(Gdx.files.internal("font/number48.fnt"),
                Assets.atlasTexture1.findRegion("number48"), false), null);
        Label brainLabel = new Label("+1", labelstyle);
        brainLabel.setPosition(85, 0);

        addBrainGroup.addActor(brainImage);
        addBrainGroup.addActor(brainLabel);
        addBrainGroup.setPosition(this.getX(), this.getY() + 15);
        if(getParent() != null)
            getParent().addActor(addBrainGroup);// 将用户界面加入游戏界面

        // 利用action系统实现动画效果 此语句为放大动画
        ScaleToAction sToAction = new ScaleToAction();
        sToAction.setScale(1f);
        sToAction.setDuration(0.5f);

        // 利用action系统实现动画效果 此语句为透明度变化动画
        AlphaAction aa = new AlphaAction();
        aa.setAlpha(0f);
        aa.setDuration(0.5f);

        // 创建并行动画对象
        ParallelAction parallelAction = new ParallelAction();
        // 将放大动画和透明度动画加入并行动画对象
        parallelAction.addAction(sToAction);
        parallelAction.addAction(aa);

        // 获得结束图标的颜色对象
        Color color = addBrainGroup.getColor();
        // 将结束图标的颜色的透明度进行设置，方便后面处理
        color.a = 1f;
        addBrainGroup.setColor(color);
        // 设置结束图标的比例，当比例为0时表示不显示
        addBrainGroup.setScale(0.7f);

        // 接下来设置动画与逻辑相结合的动作。
        // 首先是给Runnableaction设置一个触发的任务
        RunnableAction runaction = new RunnableAction();
        runaction.setRunnable(new Runnable() {
            @Override
            public void run() {
                // 将图标通过remove函数从界面中移除掉。
                addBrainGroup.remove();
            }
        });

        // 声明一个总体的序列动画
        SequenceAction seqAction = new SequenceAction();
        // 首先是刚才的并行动画，然后是执行逻辑动画，再执行逻辑。
        seqAction.addAction(parallelAction);
        seqAction.addAction(runaction);
        // 将整个动画队列加入结束图标对象，游戏开始执行动画和逻辑部分
        addBrainGroup.addAction(seqAction);
    }

    protected boolean bsetDead;

    public FlashElements getFlash() {
        return currentFlash;
    }

    Group comboGroup;
    Image combeImage;
    Label comboLabel;

    /**
     * Empty, so a ZActor draws nothing unless a subclass overrides draw.
     */
    @Override
    public void draw(SpriteBatch batcher, float parentAlpha) {
    }

    /**
     * 设定生物的碰撞边界
     */
    public void setBounding(float minx, float miny, float maxx, float maxy) {
        // The corners are relative to the position. The Actor bounds are placed at px,py, not at
        // px+minx, and sized maxx-minx by maxy-miny. For example, a box from (10,0) to (70,90)
        // gives width 60 and height 90, which the overlap checks read through getWidth and
        // getHeight.
        this.minx = minx;
        this.maxx = maxx;
        this.miny = miny;
        this.maxy = maxy;
        super.setBounds(
                px, py, maxx - minx, maxy - miny);
    }

    Mesh lineMesh;
    boolean bfirst = true;

    /**
     * Outlines the collision box with GL10 calls, so it needs a GL10 context on the render thread.
     * Line width 2 and the colour are set only on the first call.
     */
    public void drawBounding() {

        if (bfirst) {
            // The mesh is made once; its vertices, the four box corners offset by the current
            // position, are set on each call below. Index order 0..3 with GL_LINE_LOOP draws the
            // closed rectangle.
            bfirst = false;
            lineMesh = new Mesh(true, 4, 4, new VertexAttribute(
                    0, 3, "line_position"));
            Gdx.gl10.glLineWidth(2);
            Gdx.gl10.glColor4f(255, 0, 0, 1);

            lineMesh.setIndices(new short[]{0, 1, 2, 3});
        }
        // The corners go bottom-left, bottom-right, top-right, top-left, so the loop traces the
        // box edges in order.
        lineMesh.setVertices(new float[]{minx + px, miny + py, 0,
                maxx + px, miny + py, 0, maxx + px, maxy + py, 0, minx + px,
                maxy + py, 0});
        lineMesh.render(GL10.GL_LINE_LOOP, 0, 4);

    }

    /**
     * Made in the constructor as a region built from Assets.shadowtr.
     */
    protected TextureRegion shadowtxt;

    /**
     * 设置位置
     */
    @Override
    public void setPosition(float x, float y) {
        // Every position change in this class goes through here. Each existing flash gets its own
        // new Vector2.
        px = x;
        py = y;
        if (leftFlash != null)
            leftFlash.setPosition(new Vector2(x, y));
        if (frontFlash != null)
            frontFlash.setPosition(new Vector2(x, y));
        if (rightFlash != null)
            rightFlash.setPosition(new Vector2(x, y));
        super.setPosition(x, y);

    }

    /**
     * 检查生物状态例如生命是否为零，血量，运动等等
     */
    @Override
    public void act(float delta) {
    }

    /**
     * Refetched from the stage on each checkMove call and passed to both overlap checks.
     */
    SnapshotArray<Actor> sibling;

    /**
     * 检测相对于排序中前后的元素是否可以移动，返回移动方式
     */
    protected int checkMove(float px, float py, float movex, float movey) {
        // Requires the actor to be on an ActorStage. index is this actor's place, found by
        // identity. Both overlap checks stop at the first sibling beyond the box vertically, so
        // they give correct results only when this list is in y order.
        sibling = ((ActorStage) getStage()).getSortChildren();
        int index = sibling.indexOf(this, true);

        //先判断与前一个的重叠,和pindex开始,检查他前面的每个元素
        if (index == 0)//如果是放在第一位的
        {
            // check no1
            if (checkOverlapAfterIndex(px + movex, py + movey, sibling, index))//
                // 往后检测
                return MOVEXY;
            else
                return MOVEFRONT;

        }
        // Both checks return true when the tested spot is free. A free target among earlier
        // siblings gives MOVEXY when the later siblings are also clear, and MOVEFRONT otherwise.
        if (checkOverlapBeforeIndex(px + movex, py + movey, sibling, index)) {//往前检测
            if (checkOverlapAfterIndex(px + movex, py + movey, sibling, index))
                return MOVEXY;
            else
                return MOVEFRONT;
        }
        //check in current position
        if (checkOverlapBeforeIndex(px, py, sibling, index)) {
            if (direction == 1) {
                if (checkOverlapBeforeIndex(px + Math.abs(movex), py, sibling,
                        index))
                    return MOVERIGHT;
                else
                    direction = -1;
            } else if (direction == -1) {
                if (checkOverlapBeforeIndex(px - Math.abs(movex), py, sibling,
                        index))
                    return MOVELEFT;
                else
                    direction = 0;
            } else if (direction == 0) {
                // A front step is tested downward by the size of movey, whatever its sign.
                if (checkOverlapBeforeIndex(px, py - Math.abs(movey), sibling, index))
                    return MOVEFRONT;
                else
                    direction = 1;
            }
            return NOMOVE;
        }
        return NOMOVE;
    }

    /**
     * Scans later siblings until one's y is above this box's top at posy. It returns false at the
     * first one whose x span overlaps [posx, posx+getWidth()]. For example, width 60 at posx 100
     * against a sibling at x 150: 160 > 150, so false. Edges that only touch count as free.
     */
    protected boolean checkOverlapAfterIndex(float posx, float posy,
                                             SnapshotArray<Actor> sibling, int index) {
        int size = sibling.size;
        for (int i = index + 1; i < size; i++) {
            Actor actor = sibling.get(i);
            if (actor.getY() > getHeight() + posy)
                break;
            if (posx > actor.getX()) {
                if (posx < actor.getX() + actor.getWidth())
                    return false;
            } else {
                if (posx + getWidth() > actor.getX())
                    return false;
            }

        }

        return true;

    }

    /**
     * Mirror of checkOverlapAfterIndex over earlier siblings: it walks backwards and stops at the
     * first sibling whose top is below posy.
     */
    protected boolean checkOverlapBeforeIndex(float posx, float posy,
                                              SnapshotArray<Actor> sibling, int index) {
        for (int i = index - 1; i >= 0; i--) {
            Actor actor = sibling.get(i);
            if (actor.getY() + actor.getHeight() < posy)
                break;
            if (posx > actor.getX()) {
                if (posx < actor.getX() + actor.getWidth())
                    return false;
            } else {
                if (posx + getWidth() > actor.getX())
                    return false;
            }
        }

        return true;

    }

    /**
     * Result codes returned by checkMove and handled by move's switch.
     */
    public final int MOVELEFT = 101;
    public final int MOVERIGHT = 102;
    public final int MOVEFRONT = 103;
    public final int MOVEXY = 104;
    public final int NOMOVE = 105;
    Random random = new Random();
    /**
     * 生物的基本运动方式，包括x和y方向
     */
    public boolean move(float mx, float my) {

        // An actor already outside the horizontal bounds ignores mx and my and is stepped MOVESX
        // back inward, facing that way, until it is inside.
        if (px > RIGHT_BOUNDARY) {
            setPosition(px - MOVESX, py);
            checkChangeFlash(-MOVESX);
            changeDirection(-MOVESX);
            return true;
        } else if (px < LEFT_BOUNDARY) {
            setPosition(px + MOVESX, py);
            checkChangeFlash(MOVESX);
            changeDirection(MOVESX);
            return true;
        }
        // check trail position in front of each actor

        if (px + mx < RIGHT_BOUNDARY) {
            if (px + mx > LEFT_BOUNDARY) {
                // MOVELEFT and MOVERIGHT sidestep by the size of mx with no y change, MOVEFRONT
                // applies only my and faces front, and MOVEXY applies both. Only NOMOVE returns
                // false.
                switch (checkMove(px, py, mx, my)) {
                    case MOVELEFT:
                        setPosition(px - Math.abs(mx), py);
                        checkChangeFlash(-Math.abs(mx));
                        changeDirection(-Math.abs(mx));
                        return true;
                    case MOVERIGHT:
                        setPosition(px + Math.abs(mx), py);
                        checkChangeFlash(Math.abs(mx));
                        changeDirection(Math.abs(mx));
                        return true;
                    case MOVEFRONT:
                        setPosition(px + 0, py + my);
                        checkChangeFlash(0);
                        changeDirection(0);
                        return true;
                    case MOVEXY:
                        setPosition(px + mx, py + my);
                        checkChangeFlash(mx);
                        changeDirection(mx);
                        return true;
                    case NOMOVE:
                        return false;
                }

            } else {
                speedx = -speedx;
                checkChangeFlash(-mx);
                changeDirection(-mx);
                setPosition(px - mx, py);
            }
        } else {
            speedx = -speedx;
            checkChangeFlash(-mx);
            changeDirection(-mx);
            setPosition(px - mx, py);
        }

        return true;
    }

    /**
     * Always returns true, whatever move returns.
     */
    public boolean updatePosition(float mx, float my) {
        move(mx, my);
        return true;
    }

    private void randomSpeedX() {
        // Gives a speed of size 0.1 up to 3.1 with a random sign. For example, nextFloat 0.5 with
        // a false coin gives 1.6.
        speedx = random.nextBoolean() ? -(random.nextFloat() * 3 + 0.1f)
                : random.nextFloat() * 3 + 0.1f;

    }

    boolean isMeat = false;

    /*
     * 将当前状态保存到direction变量中，以便查询
     */
    public void changeDirection(float speedx) {
        // Any negative value gives -1. A small step such as -0.1 therefore sets direction to left,
        // while checkChangeFlash keeps the front animation for it.
        if (speedx < 0)
            direction = -1;
        else if (speedx > 0)
            direction = 1;
        else
            direction = 0;

    }

    //保存不同方向状态的动画
    protected FlashElements frontFlash;
    protected FlashElements leftFlash;
    protected FlashElements rightFlash;

    /**
     * 根据传入的speedx的值将当前的动画转换成对应方向的动画
     */
    public void checkChangeFlash(float speedx) {
        // play is called only when the animation actually changes, so repeated steps in one
        // direction do not restart it. A missing side animation leaves the current one as it is: a
        // step of 5 with no rightFlash keeps whichever flash is playing.
        if (speedx > threshold) {

            if (currentFlash != rightFlash && rightFlash != null) {
                currentFlash = rightFlash;
                currentFlash.play();
            }

        } else if (speedx < -threshold) {
            if (currentFlash != leftFlash && leftFlash != null) {
                currentFlash = leftFlash;
                currentFlash.play();
            }

        } else {
            if (currentFlash != frontFlash) {

                currentFlash = frontFlash;
                currentFlash.play();
            }
        }
    }
    public void setSpeed(float sx,float sy){
        speedx=sx;
        speedy=sy;
    }

    public void changeFlash(int state) {

        // Unlike checkChangeFlash, this always calls play, even when the same animation is already
        // current, and sets direction to match the state.
        switch (state) {
            case LEFT:
                currentFlash = leftFlash;

                currentFlash.play();
                direction = -1;
                break;
            case FRONT:
                currentFlash = frontFlash;
                currentFlash.play();
                direction = 0;
                break;
            case RIGHT:
                currentFlash = rightFlash;
                currentFlash.play();
                direction = 1;
                break;

        }
    }

    protected boolean isDead = false;

    public boolean isDead() {
        return isDead;
    }


    public float getSpeedX() {
        return speedx;
    }

    public void setSpeedX(float sx) {
        speedx = sx;
    }

    public void setSpeedY(float sy) {
        speedy = sy;
    }

    public float getSpeedY() {
        return speedy;
    }

    public float getPositionY() {
        return this.py;
    }

    boolean bfirstchangespeedx;

    public boolean getFirstChangeSpeedX() {
        return bfirstchangespeedx;
    }

    public void setFirstChangeSpeedX(boolean b) {
        this.bfirstchangespeedx = b;
    }

    /**
     * Checks achievement indices 16 to 19 in order and grants only the first unearned one whose
     * score and game-mode condition holds. Granting one stores it, adds 3 brains and shows the
     * achievement group.
     */
    public void checkAchieveScore(){
        // For example, in survival mode with a score of 25000 and neither 16 nor 17 earned, this
        // call grants 16 and a later call grants 17.
        boolean showAchieve = false;
        int achieveIndex = 0;
        // achieveIndex ends at the index that broke the loop. When none qualifies it ends at 19,
        // but showAchieve is false, so nothing is granted.
        for(int i = 16;i < 20;i++)
        {
            achieveIndex = i;
            // An index already earned skips the switch and keeps showAchieve false, since any true
            // value has already broken the loop.
            if(!GameSettings.getInstance().getAchieve(i))
            {
                switch(i)
                {
                    case 16:
                        if(ZData.gamescore>=2000)
                        {
                            // Indices 16 and 17 need survival mode, at 2000 and 20000 points; 18
                            // and 19 need time mode, at 3000 and 9000.
                            if(ZData.gameMode == ZData.SURVIVAL_MODE)
                                showAchieve = true;
                            else
                                showAchieve = false;
                        }
                        else
                            showAchieve = false;
                        break;
                    case 17:
                        if(ZData.gamescore>=20000)
                        {
                            if(ZData.gameMode == ZData.SURVIVAL_MODE)
                                showAchieve = true;
                            else
                                showAchieve = false;
                        }
                        else
                            showAchieve = false;
                        break;
                    case 18:
                        if(ZData.gamescore>=3000)
                        {
                            if(ZData.gameMode == ZData.TIME_MODE)
                                showAchieve = true;
                            else
                                showAchieve = false;
                        }
                        else
                            showAchieve = false;
                        break;
                    case 19:
                        if(ZData.gamescore>=9000)
                        {
                            if(ZData.gameMode == ZData.TIME_MODE)
                                showAchieve = true;
                            else
                                showAchieve = false;
                        }
                        else
                            showAchieve = false;
                        break;
                    default:
                        break;
                }

            }
            if(showAchieve == true)
            {
                break;
            }
        }
        if(showAchieve)
        {
            // The grant is stored first, so later calls skip this index and can move on to the
            // next one.
            GameSettings.getInstance().setAchieve(achieveIndex, true);
            GameSettings.getInstance().setBrainNum(GameSettings.getInstance().getBrainNum() + ZData.Achieve_Brain_Num);
            ZData.globalUIStage.addAchieveGroup(achieveIndex);
        }
    }
}
