package com.zalsarix.crocsworld2;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;

public class MyGdxGame extends ApplicationAdapter implements InputProcessor {

	Sprite[] mSpriteMenuButtons;
	Rectangle rectButton[];

	// Level
	int mapWidth, mapHeight;
	int mCanvasWidth, mCanvasHeight;
	int tileWidth;
    float leveltime;
    //objects
    sprite[] objects;
    sprite imagePlayer;
    int numberOfJewels;
    int numberOfEnemies;
    int jewelsCollected; // ruby, diamond and key (only for statistic at the end of game)
    int enemiesKilled; // only for statistic at the end of game
    long score; // coins, jewel items, points

	SpriteBatch batch;
	int gamestate;
	int menustate, numberOfMenuItems;
	float offsetX, offsetY; // scroll offset of the map in game
	int promoMode;
	int buttonPressed;
	int starBlockGID;
	int waterDX;
	int hashButton1; //move to left
	int hashButton2; //move to right
	int oldMenustate;
	boolean endbossActive;
	float nextRubyUpdate;
	// tileGIDs
	int const_lastWater;
	int const_firstWater;
	int const_lastStarBlock;
	int const_firstStarBlock;

	int const_IDStoneFastShoes;
	int const_IDStoneFireHelmet;
	int const_IDStoneShield;

	// for animation and movement
	int waterGID;
	int starBlockDX;

    void drawDebugStuff()
    {
        // debug mode only
        int i;
        // Draw collision circles of the objects
        ShapeRenderer shapeRenderer = new ShapeRenderer();

        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        for(i=0; i<255; i++) {
            if(objects[i].visible) {
                if(objects[i].isCircle) {
                    shapeRenderer.circle(objects[i].positionx + objects[i].deltaCenterPositionx,
                            objects[i].positiony + objects[i].deltaCenterPositiony, objects[i].width * 0.5f  );
                }
            }
        }
        shapeRenderer.end();
        shapeRenderer.dispose();
    }

	void update () {
        int i;

        float ms = Gdx.graphics.getDeltaTime();
        // Limit the timer, if the game freezes
        if(ms>0.05f) ms = 0.05f;  // Max. 50 ms

        // Promo mode switches each time the menu 0 is entered
        if(menustate == 0 && oldMenustate != 0) {
            // This toggles between 0 and 1 only on the update where menu 0 is entered.
            // oldMenustate must be stored after this check.
            promoMode++;
            if(promoMode>1)promoMode = 0;
        }
        oldMenustate = menustate;

        checkInput();
        float fastShoeSpeed=1.0f;
        if(imagePlayer.hasFastShoes)fastShoeSpeed=1.5f;
        // Movement of player: Acceleration
        if(imagePlayer.dx > 0 && imagePlayer.dx < fastShoeSpeed && hashButton2 >= 0) {
            imagePlayer.dx += 3.0f*ms;
            if(imagePlayer.dx > fastShoeSpeed) imagePlayer.dx = fastShoeSpeed;
        }
        else if(imagePlayer.dx < 0 && imagePlayer.dx > -fastShoeSpeed && hashButton1 >= 0) {
            imagePlayer.dx -= 3.0f*ms;
            if(imagePlayer.dx < -fastShoeSpeed) imagePlayer.dx = -fastShoeSpeed;
        }

        // The level timer is paused while the end boss is active.
        if(gamestate == 1 && !endbossActive)leveltime-=ms; // leveltime left
        // When leveltime=0, the hero dies
        if(gamestate == 1 && leveltime <= 0.0f) {
        	playerDieAnimation();
        }

        // Animate ruby, stone and water
        nextRubyUpdate-=ms;
        // The tile animation advances every 0.05 s, and the remainder is not carried over.
        if(nextRubyUpdate < 0) {
            int xF; // convert float to integer
            // Animate water (calculated every tile, not pixel)
            for (xF = (int)(offsetX/tileWidth); xF<offsetX/tileWidth+mCanvasWidth/tileWidth+1 && xF<mapWidth;xF++) {
                for (int yF = 0; yF < mapHeight; yF++) {
                    if((getTileGID2(xF,yF,2) >= const_firstWater) && (getTileGID2(xF,yF,2) <= const_lastWater)) {
                        // The clamp runs before the tile is set, so a waterGID pushed out of range
                        // by the previous step is pulled back and the direction reverses. Every
                        // water tile receives the same GID, so all water animates in step.
                        if(waterGID > const_lastWater) {
                            waterGID = const_lastWater;
                            waterDX *= -1;
                        } else if (waterGID < const_firstWater) {
                            waterGID = const_firstWater;
                            waterDX *= -1;
                        }
                        setTileGID(xF,yF,2,waterGID);
                    }
                }
            }
            // waterGID moves only once per animation step, after all tiles are set, never per
            // tile.
            waterGID+=waterDX;
            // Animate star
            // if map bigger than screen, we optimize by calculating only visible tiles
            for (xF = (int)(offsetX/tileWidth); xF<offsetX/tileWidth+mCanvasWidth/tileWidth+1 && xF<mapWidth;xF++) {
                // optimize by searching only the visible screen part
                int yStart;
                // Rows are counted from the top of the map while offsetY counts from the bottom.
                // With mapHeight 20, offsetY 0 and 480/32 = 15 canvas rows, rows 5 to 19 are
                // visited.
                yStart = (int)(mapHeight-(offsetY/tileWidth + mCanvasHeight/tileWidth));

                for (int yF = yStart; yF < mapHeight-offsetY/tileWidth; yF++) {
                    if ((getTileGID(xF, yF, 1) >= const_firstStarBlock) && getTileGID(xF,yF,1 ) <= const_lastStarBlock) {
                        // Set layer 2 to same tile than layer 1
                        if((getTileGID2(xF, yF, 1) >= const_firstStarBlock) && (getTileGID2(xF,yF,1 ) <= const_lastStarBlock)) {
                            setTileGID(xF, yF, 1, starBlockGID);
                        }
                        // also animate the stones for buffs
                        if((getTileGID2(xF, yF, 1) >= const_IDStoneFastShoes) && (getTileGID2(xF,yF,1 ) <= const_IDStoneFastShoes+9)) {
                            // Each buff stone uses a block of 10 GIDs and takes the same frame
                            // index as the star cycle. If starBlockGID is const_firstStarBlock+3,
                            // the stone shows its base+3.
                            setTileGID(xF, yF, 1, starBlockGID-const_firstStarBlock+const_IDStoneFastShoes);
                        }
                        if((getTileGID2(xF, yF, 1) >= const_IDStoneFireHelmet) && (getTileGID2(xF,yF,1 ) <= const_IDStoneFireHelmet+9)) {
                            setTileGID(xF, yF, 1, starBlockGID-const_firstStarBlock+const_IDStoneFireHelmet);
                        }
                        if((getTileGID2(xF, yF, 1) >= const_IDStoneShield) && (getTileGID2(xF,yF,1 ) <= const_IDStoneShield+9)) {
                            setTileGID(xF, yF, 1, starBlockGID-const_firstStarBlock+const_IDStoneShield);
                        }
                    }
                }
            }
			// This clamps after the increment so starBlockGID is back in range before the next
			// step uses it (ping-pong).
			starBlockGID+=starBlockDX; // +/- 1
			if(starBlockGID > const_lastStarBlock) {
				starBlockGID = const_lastStarBlock;
				starBlockDX *= -1;
			}
			else if (starBlockGID < const_firstStarBlock) {
				starBlockGID = const_firstStarBlock;
				starBlockDX *= -1;
			}

            nextRubyUpdate = 0.05f;
        }

		scrollScreen();

        // if map's scrolled: correct sprite position
    	if(offsetX != imagePlayer.offsetX) {
    		// positionx is a screen position, so a scroll moves it the opposite way. If offsetX
    		// goes from 100 to 132, a positionx of 200 becomes 168.
    		imagePlayer.positionx = imagePlayer.positionx + imagePlayer.offsetX - offsetX;
    		imagePlayer.offsetX = offsetX;
    	}
    	if(offsetY != imagePlayer.offsetY) {
    		imagePlayer.positiony = imagePlayer.positiony + imagePlayer.offsetY - offsetY;
    		imagePlayer.offsetY = offsetY;
    	}
        // player has fallen out of the screen
    	if(gamestate == 1) {
            // The player counts as fallen once fully below the screen edge.
            if(imagePlayer.positiony < -imagePlayer.height) {
                loseLife();
            }
        }
    	if(!imagePlayer.hit) collisionDetection();
        // Enemy movement for all object types
		objectAI(ms);
		movePlayer(ms);
		moveShots(ms);
        moveParticles(ms);


		// Endlevel ? Actual Level was finished
        if(((imagePlayer.positionx + imagePlayer.offsetX)/tileWidth > mapWidth-2 && gamestate == 1)) {
            playSound(8);
            showAds();
            gamestate = 4;
            // Only whole remaining seconds are added, so 37.8 gives 37.
            score += (long) leveltime; // remaining timer
            imagePlayer.dx = 0.0f;
            imagePlayer.dy = 0.0f;
            if((numberOfJewels-jewelsCollected)>(numberOfJewels*0.1f)) {

            }
            if((numberOfEnemies-enemiesKilled)>(numberOfEnemies*0.1f)) {

            }
        }

        // Set animation factor according to movement
        if(!imagePlayer.hit) {
            // While idle, the frame swings between 0 and 4.5, at 10 frames per second, or 15 with
            // fast shoes.
            if (imagePlayer.dx == 0 && imagePlayer.dy == 0) {
                imagePlayer.animFrame += imagePlayer.animDelta * ms * 10.0f;
                if(imagePlayer.hasFastShoes)imagePlayer.animFrame += imagePlayer.animDelta * ms * 5.0f;
                if (imagePlayer.animFrame > 4.5f) {
                    imagePlayer.animDelta = -1;
                    imagePlayer.animFrame = 4.5f;
                }
                if (imagePlayer.animFrame < 0.0f) {
                    imagePlayer.animFrame = 0.5f;
                    imagePlayer.animDelta = 1;
                }
            }
            else if (imagePlayer.dx != 0) {
                imagePlayer.animTimer -= ms;
                if(imagePlayer.animTimer < 0.0f) {
                    imagePlayer.animFrame += 10.0f * ms;
                    if(imagePlayer.hasFastShoes)imagePlayer.animFrame += 5.0f * ms;
                    if(imagePlayer.animFrame >= 7.0f)imagePlayer.animFrame = 0.0f;
                    if (imagePlayer.animFrame < 0.0f) {
                        imagePlayer.animFrame = 0.0f;
                    }
                }
            }
        }
		// next animation frame for all objects
		for(i=0;i<255;i++) {
		    // objects must hold 255 entries.
		    if(objects[i].visible && objects[i].numberFrames>0 && !objects[i].hit) {
		        // exceptions for some object types
		        if (objects[i].typ==17 && objects[i].status == 1) {
                    if (objects[i].dy < 0.0f) objects[i].animFrame = 9.0f;
                    else objects[i].animFrame = 8.0f;
                }
                else if (objects[i].typ==24 && objects[i].status == 10)  {
                    // frameRate is seconds per frame, so 0.1 gives 10 frames per second. This type
                    // loops frames 4 to below 7.
                    objects[i].animFrame += 1.0f/objects[i].frameRate * ms;
                    if(objects[i].animFrame>= 7.0f)objects[i].animFrame = 4.0f;
                }
                else if (objects[i].typ==24 && objects[i].status == 1)  {
                    if(objects[i].dy > 0.0f) objects[i].animFrame = 8.0f;
                    else if (objects[i].dy<0.0f) objects[i].animFrame = 8.0f;
                }
                else if (objects[i].typ==26 && objects[i].status == 10)  {
                    // This type loops frames 11 to below 18.
                    objects[i].animFrame += 1.0f/objects[i].frameRate * ms;
                    if(objects[i].animFrame>= 18.0f)objects[i].animFrame = 11.0f;
                    if(objects[i].animFrame < 11.0f)objects[i].animFrame = 11.0f;
                }
		        else {
                    objects[i].animFrame += objects[i].animDelta*ms*(1.0f/objects[i].frameRate);
                    // With animMirror, frames run forward and back. Otherwise they wrap to 0.
                    if (objects[i].animFrame >= objects[i].numberFrames) {
                        if (objects[i].animMirror) {
                            objects[i].animFrame = objects[i].numberFrames - 1;
                            objects[i].animDelta = -1;
                        } else {
                            objects[i].animFrame = 0;
                        }
                    } else if (objects[i].animFrame < 0 && objects[i].animMirror) {
                        objects[i].animFrame = 0;
                        objects[i].animDelta = 1;
                    }
                }
			}
		}
	}

	/**
	 * This must be called between batch.begin() and batch.end(). buttonPressed is 1-based, and 0
	 * means none.
	 */
	void drawMenu(int maxMenuIndex) {
	    int i;
		numberOfMenuItems = maxMenuIndex;

        // pressed button is drawn slightly enlarged
        for(i=0;i<numberOfMenuItems;i++) {
	        Rectangle rectTemp;

            if(buttonPressed != 0 && i==buttonPressed-1) {
                // The pressed button grows by 10% and shifts by 5% so it stays centred. A 200x80
                // button at (100,50) is drawn 220x88 at (90,46).
                rectTemp = new Rectangle((int)(rectButton[i].x - rectButton[i].getWidth()*0.05f),
                        (int)(rectButton[i].y - rectButton[i].getHeight()*0.05f),
                        (int)(rectButton[i].getWidth()* 1.1f),
                        (int)(rectButton[i].getHeight()* 1.1f));

                batch.draw(mSpriteMenuButtons[i],rectTemp.x,rectTemp.y, rectTemp.width, rectTemp.height);
			}else {
                batch.draw(mSpriteMenuButtons[i],rectButton[i].x, rectButton[i].y, rectButton[i].width, rectButton[i].height);
            }
        }
	}
}
