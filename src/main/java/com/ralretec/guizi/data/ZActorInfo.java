/*
 * Immutable spawn record for one level actor: its type, horizontal and vertical speed, starting x
 * and spawn time, which Level compares against its accumulated delta.
 */
package com.ralretec.guizi.data;

public class ZActorInfo {
    public static enum ActorType {
        ZOMBIE_1, ZOMBIE_2, ZOMBIE_MONOEYE, ZOMBIE_GREEN, ZOMBIE_GREEN_2, ZOMBIE_GREEN_MONOEYE,
        ZOMBIE_PURPLE, ZOMBIE_PURPLE_2, ZOMBIE_PURPLE_MONOEYE,DOG, DIGGER, TELEPORT_ZOMBIE, MOM, FAT, SURVIVOR
    }

    private ActorType type;
    private float speedy, speedx, px, time;

    /**
     * Note the argument order: speed x comes before speed y, the reverse of the field declaration
     * order.
     */
    public ZActorInfo(ActorType type, float speedx, float speedy, float px, float time) {
        this.type = type;
        this.px = px;
        this.speedy = speedy;
        this.speedx = speedx;
        this.time = time;
    }

    public ActorType getType() {
        return type;
    }

    public float getSpeedY() {
        return speedy;
    }

    public float getTime() {
        return time;
    }

    public float getPositionX() {
        return px;
    }

    public float getSpeedX() {
        return speedx;
    }

}
