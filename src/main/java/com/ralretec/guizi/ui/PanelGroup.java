package com.ralretec.guizi.ui;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * The scrolling content of a ScrollPane: a Group whose height, set by its owner, is the height
 * that is scrolled over.
 */
public class PanelGroup extends Group {
}
