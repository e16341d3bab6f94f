/*
 * Level contract: startPositions sets up actors, and act advances one frame's delta.
 */
package com.ralretec.guizi.level;

public interface LevelInterface {
    public void startPositions();
    public boolean act(float delta);
   
}
