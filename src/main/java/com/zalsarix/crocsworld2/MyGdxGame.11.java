package com.zalsarix.crocsworld2;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Rectangle;
import java.util.Random;

/**
 * Game state and level loader. It also implements InputProcessor. Levels come from a tile map
 * whose layer 1 marks objects, and the loader turns those markers into sprites.
 */
public class MyGdxGame extends ApplicationAdapter implements InputProcessor {

	private Random generator;

	Texture[] mSpriteTiles;

	int tileWidth;

	// Menu
	boolean mMusic;
	boolean mSound;
	int levelsCompleted[];
	int worldSelected, worldType;
	int enemiesKilled;
	int jewelsCollected;
	int[] levelStars;
	int numberOfJewels;
	int numberOfEnemies;

	TextureAtlas spriteSheet;
	TextureAtlas spriteSheet2;
	TextureAtlas spriteSheet3;

	sprite[] particles;
	sprite[] objects;
	sprite[] shot;

	int mCanvasHeight;

	// Level data
	sprite imagePlayer;
	int[][][] gameFieldType;
	int mapWidth, mapHeight;
	float offsetX, offsetY;
	int checkpointHit;
	float leveltime;
	float player_acc;
	float scaleFactor;
	float scaleFactor320;
	int gamestate;
	boolean endbossActive;
	int counterCheckpoint;

	int waterDX;
	int starBlockDX;

	Sprite mSpriteBackground1;
	Sprite mSpriteBackground2;
	Sprite[] mSpriteMenuButtons;

	// Touch controls
	Rectangle[] rectButton;
	Rectangle[] rectOnscreenButton;
	Rectangle[] rectOnscreenButtonTouch;

	// Mouse / Touch handling
	int[] mousex;
	int[] mousey;
	int hashButton1;
	int hashButton2;
	int hashButton3;
	int hashButton4;
	int decorationWidth;

	// Constants
	int const_IDJewel, const_IDCroc, const_IDCrab, const_IDPlatform, const_IDPlatformVert;
	int const_IDFastEnemy, const_IDJumper, const_IDPoisonBug, const_IDHedgehog;
	int const_IDHinge, const_IDCheckpoint, const_firstStarBlock, const_lastStarBlock;
	int const_firstWater, const_lastWater, const_IDFish, const_IDStoneblock;
	int const_IDFire, const_IDPlatformHoriz, const_IDDisappearingTile, const_IDSpikeball;
	int const_IDSpikeBoard;
	int const_IDSlope1, const_IDSlope2, const_IDSlope2Edge, const_IDSlope2LevelTile;
	int const_IDEndBoss1, const_IDEndBoss2, const_IDEndBoss3, const_IDEndBoss4;
	int const_IDDoor1, const_IDDoor2, const_IDBee, const_IDSnail;
	int const_IDStoneShield, const_IDStoneFireHelmet, const_IDStoneFastShoes;

	void initializeVars() {

		generator = new Random();
		// Every tile edge is the same share of the screen height, about 13 tiles per screen. For
		// example, 768 / 13 = 59.07, which truncates to 59 px.
		tileWidth = (int) ((float) mCanvasHeight / 13f);

		shot = new sprite[10];
		for (int t = 0; t < 10; t++) {
			shot[t] = new sprite();
		}

		objects = new sprite[255];
		for (int t = 0; t < 255; t++) {
			objects[t] = new sprite();
		}

		particles = new sprite[40];
		for (int t = 0; t < 40; t++) {
			particles[t] = new sprite();
		}

		imagePlayer = new sprite();
		mSpriteMenuButtons = new Sprite[50];

		scaleFactor = mCanvasHeight / 768f;
		// Scale against a 320 px reference, reduced by 5%. For example, a 640 px canvas gives 2 *
		// 0.95 = 1.9.
		scaleFactor320 = (float) ((double) (mCanvasHeight / 320f) * 0.95);

		// Onscreen buttons array for touch control
		rectButton = new Rectangle[100];
		rectOnscreenButton = new Rectangle[4];
		rectOnscreenButtonTouch = new Rectangle[4];

		gamestate = 0;
		waterDX = 1;
		starBlockDX = 1;

		// Set animation delta for player
		imagePlayer.animDelta = 1;
		levelStars = new int[40];

		mousex = new int[10];
		mousey = new int[10];
		for (int t = 0; t < 10; t++) {
			mousex[t] = 0;
			mousey[t] = 0;
		}
		hashButton1 = -1;
		hashButton2 = -1;
		hashButton3 = -1;
		hashButton4 = -1;

		// Reads saved progress into levelsCompleted and levelStars, which replaces the levelStars
		// array allocated above.
		loadData();
		playMusic(1);
	}

	private void loadData() {
		 Preferences prefs = Gdx.app.getPreferences("CrocsWorld");
		// Index 0 is never read or written here. Index 1 holds world 1 and index 2 holds world 2.
		levelsCompleted = new int[3];

		// Without saved preferences, music and sound are on and all counters start at 0.
		mMusic = prefs.getBoolean("mMusic", true);
		mSound = prefs.getBoolean("mSound", true);
		levelsCompleted[1] = prefs.getInteger("levelsCompleted", 0);
		levelsCompleted[2] = prefs.getInteger("levelsCompleted2", 0);
		levelStars =new int[40];
			for (int t = 0; t < levelStars.length; t++) {
				// Stars are stored under one key per level, from "levelStars0" to "levelStars39".
				levelStars[t] = prefs.getInteger("levelStars"+t, 0);
			}
		
	}

	void initObjects() {
		// Replaces every slot, so no object from the previous level survives.
		for (int t = 0; t < 255; t++) {
			objects[t] = new sprite();
		}

		imagePlayer.dy = 0;
		imagePlayer.dx = 0;
		imagePlayer.offsetX = 0;
		imagePlayer.offsetY = 0;
		imagePlayer.hit = false;
		imagePlayer.standingOnPlatform = -1;
		imagePlayer.lockJump = false;
		// A negative value scaled like scaleFactor320. For example, a 640 px canvas gives -1900.
		player_acc = (-1000f * scaleFactor320);
		offsetY = 0;
		offsetX = 0;
		endbossActive = false;
	}

	/**
	 * The mSpriteTiles array must already exist with at least two slots. Slot 0 receives the
	 * tileset and slot 1 the decoration texture.
	 */
	void loadLevel(int LevelCounter, int worldSelected) {

		initObjects();

		leveltime = 100;
		numberOfEnemies = 0;
		numberOfJewels = 0;
		jewelsCollected = 0;
		enemiesKilled = 0;

		this.worldSelected = worldSelected;
		// Pick the world type from the world and whether the level number is even
		if (worldSelected == 1) {
			worldType = 1;
			if (LevelCounter % 2 == 0) {
				worldType = 2;
			}
		} else if (worldSelected == 2) {
			worldType = 3;
			if (LevelCounter % 2 == 0) {
				worldType = 4;
			}
		}

		if (worldType == 1) {
			mSpriteBackground1 = spriteSheet.createSprite("World_01_BG_01And");
			mSpriteBackground2 = spriteSheet.createSprite("World_01_BG_02And");
			mSpriteTiles[0] = new Texture(Gdx.files.internal("tileset1.png"));
			mSpriteTiles[1] = new Texture(Gdx.files.internal("World_01_Decor.png"));
		} else if (worldType == 2) {
			mSpriteBackground1 = spriteSheet3.createSprite("World02_BG_01And");
			mSpriteBackground2 = spriteSheet.createSprite("World02_BG_02And");
			mSpriteTiles[0] = new Texture(Gdx.files.internal("tileset2.png"));
			mSpriteTiles[1] = new Texture(Gdx.files.internal("World_02_Decor.png"));
		} else if (worldType == 3) {
			mSpriteBackground1 = spriteSheet2.createSprite("World03_BG_01And");
			mSpriteBackground2 = spriteSheet.createSprite("World03_BG_02And");
			mSpriteTiles[0] = new Texture(Gdx.files.internal("tileset3.png"));
			mSpriteTiles[1] = new Texture(Gdx.files.internal("World_03_Decor.png"));
		} else if (worldType == 4) {
			mSpriteBackground1 = spriteSheet2.createSprite("World04_BG_01And");
			mSpriteBackground2 = spriteSheet3.createSprite("World04_BG_02And");
			mSpriteTiles[0] = new Texture(Gdx.files.internal("tileset4.png"));
			mSpriteTiles[1] = new Texture(Gdx.files.internal("World_04_Decor.png"));
		}

		decorationWidth = mSpriteTiles[1].getWidth();

		// Load constants
		const_IDPlatform = 5;
		const_IDPlatformVert = 15;
		const_IDPlatformHoriz = 16;
		const_IDJewel = 41;
		const_IDSnail = 53;
		const_IDCroc = 42;
		const_IDBee = 52;
		const_IDFish = 51;
		const_IDCrab = 44;
		const_IDFastEnemy = 45;
		const_IDJumper = 46;
		const_IDPoisonBug = 47;
		const_IDHedgehog = 43;
		const_IDSpikeBoard = 25;
		const_IDSpikeball = 26;
		const_IDHinge = 27;
		const_IDCheckpoint = 28;
		const_firstStarBlock = 81;
		const_lastStarBlock = 90;
		const_firstWater = 54;
		const_lastWater = 58;
		const_IDStoneblock = 61;
		const_IDFire = 29;
		const_IDDisappearingTile = 62;
		const_IDSlope1 = 63;
		const_IDSlope2 = 49;
		const_IDSlope2Edge = 59;
		const_IDSlope2LevelTile = 2;
		const_IDStoneShield = 111;
		const_IDStoneFireHelmet = 101;
		const_IDStoneFastShoes = 91;
		const_IDEndBoss1 = 17;
		const_IDEndBoss2 = 18;
		const_IDEndBoss3 = 19;
		const_IDEndBoss4 = 20;
		const_IDDoor1 = 30;
		const_IDDoor2 = 40;

		loadLevelData(LevelCounter, worldSelected);

		counterCheckpoint = 0;

		for (int i = 0; i < mapWidth; i++) {
			for (int j = 0; j < mapHeight; j++) {

				// Each marker is cleared after its object spawns, so later checks on the same cell
				// no longer match. The three stone items only tag gameFieldType and stay in the
				// layer.
				if (getTileGID2(i, j, 1) != 0) {
					//Check for items
					if (getTileGID2(i, j, 1) == const_IDStoneFireHelmet) {
						gameFieldType[i][j][0] = 2;
					}
					if (getTileGID2(i, j, 1) == const_IDStoneFastShoes) {
						gameFieldType[i][j][0] = 3;
					}
					if (getTileGID2(i, j, 1) == const_IDStoneShield) {
						gameFieldType[i][j][0] = 1;
					}

					//Jewels
					if (getTileGID2(i, j, 1) == const_IDJewel) {
						// Tile rows count from the top and world y from the bottom. With mapHeight
						// 20, row 0 maps to y = 19 * tileWidth.
						newObject(1, (i + 0.5f) * tileWidth, (mapHeight - j - 1) * tileWidth);
						setTileGID(i, j, 1, 0);
						numberOfJewels++;
					}
					//Bees
					if (getTileGID2(i, j, 1) == const_IDBee) {
						newObject(2, (i + 0.5f) * tileWidth, (mapHeight - j - 1) * tileWidth);
						setTileGID(i, j, 1, 0);
						numberOfEnemies++;
					}
					//Fish
					if (getTileGID2(i, j, 1) == const_IDFish) {
						newObject(3, (i + 0.5f) * tileWidth, (mapHeight - j - 1) * tileWidth);
						setTileGID(i, j, 1, 0);
						numberOfEnemies++;
					}
					//Snail
					if (getTileGID2(i, j, 1) == const_IDSnail) {
						newObject(4, i * tileWidth, (mapHeight - j - 1) * tileWidth);
						setTileGID(i, j, 1, 0);
						numberOfEnemies++;
					}
					//Player start position
					if (getTileGID2(i, j, 1) == const_IDCroc) {
						imagePlayer.positionx = (i - 0.5f) * tileWidth;
						imagePlayer.positiony = (mapHeight - j - 1) * tileWidth;
						// The camera is placed on the player's row. Because imagePlayer.offsetY is
						// 0 after initObjects, positiony becomes 0, which makes it relative to
						// offsetY.
						offsetY = imagePlayer.positiony;
						imagePlayer.positiony += imagePlayer.offsetY - offsetY;
						imagePlayer.offsetY = offsetY;
						setTileGID(i, j, 1, 0);
					}
					//Checkpoint
					if (getTileGID2(i, j, 1) == const_IDCheckpoint) {
						counterCheckpoint++;
						newObject(13, i * tileWidth, (mapHeight - j - 1) * tileWidth);
						setTileGID(i, j, 1, 0);
					}
					//Hedgehog
					if (getTileGID2(i, j, 1) == const_IDHedgehog) {
						newObject(7, i * tileWidth, (mapHeight - j - 1) * tileWidth);
						setTileGID(i, j, 1, 0);
						numberOfEnemies++;
					}
					//Crab
					if (getTileGID2(i, j, 1) == const_IDCrab) {
						newObject(8, i * tileWidth, (mapHeight - j - 1) * tileWidth);
						setTileGID(i, j, 1, 0);
						numberOfEnemies++;
					}
					//Fast enemy
					if (getTileGID2(i, j, 1) == const_IDFastEnemy) {
						newObject(16, i * tileWidth, (mapHeight - j - 1) * tileWidth);
						setTileGID(i, j, 1, 0);
						numberOfEnemies++;
					}
					//Jumper
					if (getTileGID2(i, j, 1) == const_IDJumper) {
						newObject(17, i * tileWidth, (mapHeight - j - 1) * tileWidth);
						setTileGID(i, j, 1, 0);
						numberOfEnemies++;
					}
					// Poison bug
					if (getTileGID2(i, j, 1) == const_IDPoisonBug) {
						newObject(15, i * tileWidth, (mapHeight - j - 1) * tileWidth);
						setTileGID(i, j, 1, 0);
						numberOfEnemies++;
					}
					//Fire
					if (getTileGID2(i, j, 1) == const_IDFire) {
						newObject(18, (i + 0.5f) * tileWidth, (mapHeight - j - 1) * tileWidth);
						setTileGID(i, j, 1, 0);
					}
					//Disappearing tile
					if (getTileGID2(i, j, 1) == const_IDDisappearingTile) {
						newObject(19, (i + 0.5f) * tileWidth, (mapHeight - j - .95f) * tileWidth);
						setTileGID(i, j, 1, 0);
					}
					//Endboss
					if (getTileGID2(i, j, 1) == const_IDEndBoss1) {
						newObject(24, i * tileWidth, (mapHeight - j - 1) * tileWidth);
						setTileGID(i, j, 1, 0);
						numberOfEnemies++;
					}
					if (getTileGID2(i, j, 1) == const_IDEndBoss2) {
						newObject(25, i * tileWidth, (mapHeight - j - 1) * tileWidth);
						setTileGID(i, j, 1, 0);
						numberOfEnemies++;
					}
					if (getTileGID2(i, j, 1) == const_IDEndBoss3) {
						newObject(26, i * tileWidth, (mapHeight - j - 1) * tileWidth);
						setTileGID(i, j, 1, 0);
						numberOfEnemies++;
					}
					if (getTileGID2(i, j, 1) == const_IDEndBoss4) {
						newObject(27, i * tileWidth, (mapHeight - j - 1) * tileWidth);
						setTileGID(i, j, 1, 0);
						numberOfEnemies++;
					}
					//Horizontal/Vertical Platforms
					if (getTileGID2(i, j, 1) == const_IDPlatform) {
						// A platform covers tiles i to i+3, and all four markers are cleared. A
						// vertical rail is checked first and wins over a horizontal one.
						int obj = newObject(9, i * tileWidth, (mapHeight - j - 1) * tileWidth);
						if (getTileGID(i, j + 1, 1) == const_IDPlatformVert
								|| getTileGID(i, j - 1, 1) == const_IDPlatformVert) {
							int t1 = j;
							int t2 = j;
							while (getTileGID(i, t1 - 1, 1) == const_IDPlatformVert) {
								t1--;
								setTileGID(i, t1, 1, 0);
							}
							while (getTileGID(i, t2 + 1, 1) == const_IDPlatformVert) {
								t2++;
								setTileGID(i, t2, 1, 0);
							}
							// Rail tiles above and below set the travel range. For example, two
							// tiles above and one below give limits of +2 and -1 tiles.
							objects[obj].limitY1 = objects[obj].positiony + offsetY
									+ tileWidth * Math.abs(j - t1);
							objects[obj].limitY2 = objects[obj].positiony + offsetY
									- tileWidth * Math.abs(j - t2);
							objects[obj].dy = -1;
						}
						else if (getTileGID2(i - 1, j, 1) == const_IDPlatformHoriz
								|| getTileGID2(i + 4, j, 1) == const_IDPlatformHoriz) {
							int t1 = i;
							int t2 = i + 3;
							while (getTileGID2(t1 - 1, j, 1) == const_IDPlatformHoriz) {
								t1--;
								setTileGID(t1, j, 1, 0);
							}
							while (getTileGID2(t2 + 1, j, 1) == const_IDPlatformHoriz) {
								t2++;
								setTileGID(t2, j, 1, 0);
							}
							objects[obj].limitX1 = objects[obj].positionx - tileWidth * Math.abs(i - t1);
							objects[obj].limitX2 = objects[obj].positionx + tileWidth * Math.abs(i - t2);
							objects[obj].dx = 1;
						}
						setTileGID(i, j, 1, 0);
						setTileGID(i + 1, j, 1, 0);
						setTileGID(i + 2, j, 1, 0);
						setTileGID(i + 3, j, 1, 0);
					}
					//Spiked ball and hinge
					if (getTileGID2(i, j, 1) == const_IDSpikeball) {
						int t = newObject(10, i * tileWidth, (mapHeight - j - 1) * tileWidth);
						setTileGID(i, j, 1, 0);
						int k = j;
						// Precondition: a hinge tile must exist at or above row j in the same
						// column.
						while (getTileGID2(i, k, 1) != const_IDHinge) {
							k--;
						}
						int h = newObject(11, i * tileWidth, (mapHeight - k - 1) * tileWidth);
						objects[t].startPosX = i * tileWidth + objects[h].width * 0.5f;
						objects[t].startPosY = (mapHeight - k - 1) * tileWidth
								+ objects[h].height * 0.5f;
						objects[t].degrees = 270;
						objects[t].animTimer = 2.5f;
						h = newObject(12, objects[t].startPosX, objects[t].startPosY);
						// The chain length is the row distance to the hinge. A hinge three rows up
						// gives 3 * tileWidth.
						objects[t].length = tileWidth * (j - k);
						objects[h].length = tileWidth * (j - k);
					}

					// Place player on last checkpoint
					if (checkpointHit > 0) {
						for (int t = 0; t < objects.length; t++) {
							if (checkpointHit == objects[t].checkpointID) {
								imagePlayer.positionx = objects[t].positionx;
								imagePlayer.positiony = objects[t].positiony;
							}
						}
					}
				}
			}
		}

		// scrollScreen may move offsetX and offsetY. Objects store positions relative to the
		// offset they were created with.
		scrollScreen();

		for (int j = 0; j < 255; j++) {
			if (objects[j].visible) {

				if (offsetX != objects[j].offsetX) {
					// Shift each object by the change in camera offset. Moving offsetX from 0 to
					// 300 subtracts 300 from positionx.
					objects[j].positionx += objects[j].offsetX - offsetX;
					objects[j].positiony += 0;
					objects[j].offsetX = offsetX;
				}

				if (offsetY != objects[j].offsetY) {
					objects[j].positionx += 0;
					objects[j].positiony += (objects[j].offsetY - offsetY);
					objects[j].offsetY = offsetY;
				}

				// Make invisible when below the bottom edge
				if (objects[j].typ != 3
						&& objects[j].positiony + objects[j].offsetY < (-objects[j].height)) {
					objects[j].visible = false;
				}
			}

		}
	}
}
