package com.mirelor.cmyj.weight.player;

/**
 * The angles at which sensor rotation turns the player; the replay gives none (defaults).
 */
public class OrientationOption {
}
