package com.zalsarix.crocsworld2;

/**
 * The record of the player, the objects, the shots and the particles. MyGdxGame reads and writes
 * these fields directly; positionx + offsetX is the position on the map.
 */
public class sprite {
    // Position and scroll offset it was placed under
    float positionx, positiony;
    float offsetX, offsetY;
    float startPosX, startPosY;
    float oldPosY;
    float anchorPointx, anchorPointy;
    float deltaCenterPositionx, deltaCenterPositiony;
    float width, height;
    float length;
    float degrees;
    
    // Movement
    float dx, dy;
    float velX;
    float limitX1, limitX2, limitY1, limitY2;
    
    // State
    boolean visible;
    boolean hit;
    int     typ;
    int     typ2;
    int     status;
    int     layer;
    int     checkpointID;
    float   energy, maxEnergy;
    float   disappearTimer;
    float   opacity;
    boolean flipX, flipY;
    boolean isCircle;
    boolean isCollectableItem;
    boolean isEndBoss;
    boolean killsPlayer;
    boolean canBeShot;
    boolean canBeJumpedOn;
    
    // Animation
    float   animFrame;
    int     animDelta;
    float   animTimer;
    int     numberFrames;
    float   frameRate;
    boolean animMirror;
    int     killFrame;
    
    // Player only
    boolean hasHelmet, hasSpecialShot, hasFireHelmet, hasFastShoes;
    float   invincibleTimer;
    boolean lockJump;
    boolean isOnSlope;
    int     standingOnPlatform;
}
