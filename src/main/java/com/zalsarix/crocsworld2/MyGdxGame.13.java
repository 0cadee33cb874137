package com.zalsarix.crocsworld2;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

public class MyGdxGame extends ApplicationAdapter implements InputProcessor {

    int lives;
    sprite[] objects;
    Sprite[][] mSpriteObjects;
    GlyphLayout layout;
    float scaleFactor320;
	float scaleFactor;
    int tileWidth;
    float offsetX, offsetY;
    int gamestate;
    sprite imagePlayer;

	int bonus, numberStones;
	int counterCheckpoint;

	SpriteBatch batch;


    /**
     * t is elapsed time and d is total duration, so d must be nonzero. t / d maps the elapsed time
     * onto the 0..1 range of the curve.
     */
    float EaseCubicInGetPercentage(float t, float d) {
        return EaseCubicInGetValue(t / d);
    }


    float EaseCubicOutGetPercentage(float t, float d) {
        return EaseCubicOutGetValue(t / d);
    }

    /**
     * The first half runs the in-curve scaled into 0..0.5 and the second half runs the out-curve
     * into 0.5..1. At t = d/4 the result is EaseCubicInGetValue(0.5) * 0.5.
     */
    float EaseCubicInOutGetPercentage(float t, float d) {
        t /= d;
        if (t < 0.5F) {
            return EaseCubicInGetValue(2F * t) * 0.5F;
        }
        return EaseCubicOutGetValue(2F * t - 1F) * 0.5F + 0.5F;
    }


    /**
     * Plays a sound and clears all power-ups, stones and the bonus. Ads are shown on every lost
     * life, and the interstitial only when lives drops below 0.
     */
    void loseLife() {
        playSound(1);
        lives--;
        imagePlayer.hasHelmet = false;
		imagePlayer.hasSpecialShot = false;
		imagePlayer.hasFireHelmet = false;
		imagePlayer.hasFastShoes = false;
		numberStones = 0;
        bonus = 0;
		showAds();
        // lives is decremented before this test. A call made with lives at 0 therefore ends in
        // gamestate 2, and any higher value leads to gamestate 3.
        if (lives < 0) {
            gamestate = 2;
			showInterstitial();
		} else {
            gamestate = 3;
        }
        // The player's velocity is zeroed in both outcomes.
        imagePlayer.dx = 0;
        imagePlayer.dy = 0;
    }

	int newObject(int typ, float positionx, float positiony) {
		// find the first free (invisible) slot
		int index = 0;
		// Precondition: objects holds at least one slot with visible == false. The scan stops only
		// at such a slot, and passing 255 is only logged.
		while (objects[index].visible) {
			index++;
			if (index > 255) DebugWriteline("newSpriteItem: Index über 255");
		}

		// The slot gets a fresh sprite, so nothing from the object that used it before carries
		// over.
		objects[index] = new sprite();
		objects[index].typ = typ;
		objects[index].anchorPointx = 0;
		objects[index].anchorPointy = 0;
		objects[index].killsPlayer = true;
		objects[index].killFrame = 0;
		// typ is 1-based: row typ - 1 of mSpriteObjects supplies the size from its first entry, so
		// typ must be at least 1 and within the rows. Width and height are set before the switch
		// because several cases read them.
		objects[index].width = mSpriteObjects[typ - 1][0].getWidth() * scaleFactor;
		objects[index].height = mSpriteObjects[typ - 1][0].getHeight() * scaleFactor;
		objects[index].isCircle = false;
		objects[index].canBeShot = true;
		objects[index].canBeJumpedOn = true;
		objects[index].isCollectableItem = false;
		objects[index].visible = true;
		objects[index].animDelta = 1;
		objects[index].animMirror = false;
		objects[index].hit = false;
		// This value replaces the 0 set above. Only types 12 and 10 set their own anchorPointy
		// afterwards.
		objects[index].anchorPointy = 1F;
		objects[index].layer = 2;
        objects[index].energy = 1;
        objects[index].maxEnergy = 1;
		objects[index].isEndBoss = false;
		// Default used by every type that sets no frameRate of its own, for example 11, 9, 19, 12
		// and 10.
		objects[index].frameRate = 0.2F;

		// type-specific setup
		switch (typ) {
			case 1:
				objects[index].numberFrames = 11;
				objects[index].dx = 0;
				objects[index].frameRate = 0.05F;
				objects[index].killsPlayer = false;
				objects[index].isCircle = true;
				objects[index].canBeShot = false;
				// Shifts x left by half a tile. With tileWidth 32, x 160 becomes 144. Types 30,
				// 11, 12, 10 and the collectables keep x as given.
				objects[index].positionx = positionx - 0.5F * tileWidth;
				objects[index].positiony = positiony;
				objects[index].deltaCenterPositionx = objects[index].width * 0.5F;
				objects[index].deltaCenterPositiony = objects[index].height * 0.5F;
				break;
			case 7:
				objects[index].numberFrames = 8;
				// Speeds are base values times scaleFactor320. With a factor of 2, 25 gives 50.
				objects[index].dx = 25F * scaleFactor320;
				objects[index].frameRate = 0.1F;
				objects[index].canBeJumpedOn = false;
				objects[index].positionx = positionx - 0.5F * tileWidth;
				objects[index].positiony = positiony;
				break;
			case 17:
				objects[index].numberFrames = 8;
				objects[index].dx = 00F * scaleFactor320;
				objects[index].frameRate = 0.1F;
				objects[index].canBeJumpedOn = false;
				objects[index].positionx = positionx - 0.5F * tileWidth;
				objects[index].positiony = positiony;
				objects[index].startPosY = objects[index].positiony;
				objects[index].animMirror = true;
				break;
			case 13:
				objects[index].numberFrames = 1;
				objects[index].dx = 0;
				objects[index].frameRate = 0.3F;
				objects[index].positionx = positionx - 0.5F * tileWidth;
				objects[index].positiony = positiony;
				// newObject does not advance counterCheckpoint. Every object created before the
				// caller changes it shares this ID.
				objects[index].checkpointID = counterCheckpoint;
				objects[index].killsPlayer = false;
				objects[index].canBeShot = false;
				break;
			case 3:
				objects[index].numberFrames = 8;
				objects[index].layer = 1;
				objects[index].dx = 0;
				objects[index].canBeJumpedOn = false;
				objects[index].dy = 350F * scaleFactor320;
				objects[index].frameRate = 0.1F;
				objects[index].positionx = positionx - 0.5F * tileWidth;
				// Moves the sprite up by its own height and stores that as startPosY.
				objects[index].positiony = positiony - objects[index].height;
				objects[index].startPosY = objects[index].positiony;
				break;
			case 24:
				objects[index].numberFrames = 4;
				objects[index].animMirror = true;
				objects[index].frameRate = 0.1F;
				objects[index].status = 0;
				objects[index].positionx = positionx - 0.5F * tileWidth;
				objects[index].positiony = positiony;
				objects[index].startPosY = objects[index].positiony;
				objects[index].isEndBoss = true;
				objects[index].energy = 7;
				// maxEnergy copies energy, so an end boss starts at full energy. Keep energy
				// assigned first.
				objects[index].maxEnergy = objects[index].energy;
				break;
			case 27:
				objects[index].numberFrames = 8;
				objects[index].dx = 75F * scaleFactor320;
				objects[index].dy = 100F * scaleFactor320;
				objects[index].frameRate = 0.1F;
				objects[index].status = 0;
				objects[index].positionx = positionx - 0.5F * tileWidth;
				objects[index].positiony = positiony;
				objects[index].startPosX = objects[index].positionx;
				objects[index].startPosY = objects[index].positiony;
				objects[index].isEndBoss = true;
				objects[index].energy = 5;
				objects[index].maxEnergy = objects[index].energy;
				break;
			case 25:
				objects[index].numberFrames = 4;
				objects[index].dx = 75F * scaleFactor320;
				objects[index].dy = 50F * scaleFactor320;
				objects[index].frameRate = 0.1F;
				objects[index].status = 0;
				objects[index].positionx = positionx - 0.5F * tileWidth;
				objects[index].positiony = positiony;
				objects[index].startPosX = objects[index].positionx;
				objects[index].startPosY = objects[index].positiony;
				objects[index].isEndBoss = true;
				objects[index].energy = 5;
				objects[index].maxEnergy = objects[index].energy;
				break;
			case 18:
				objects[index].numberFrames = 5;
				objects[index].dx = 0;
				objects[index].frameRate = 0.1F;
				objects[index].canBeJumpedOn = false;
				objects[index].canBeShot = false;
				objects[index].positionx = positionx - 0.5F * tileWidth;
				objects[index].positiony = positiony;
				objects[index].deltaCenterPositionx = objects[index].width * 0.5F;
				objects[index].deltaCenterPositiony = objects[index].height * 0.5F;
				break;
			case 16:
				objects[index].numberFrames = 6;
				objects[index].dx = -100F * scaleFactor320;
				// limitX1 takes the starting dx, so dx must be assigned before it.
				objects[index].limitX1 = objects[index].dx;
				objects[index].frameRate = 0.1F;
				objects[index].positionx = positionx - 0.5F * tileWidth;
				objects[index].positiony = positiony;
				break;
			case 15:
				objects[index].numberFrames = 4;
				objects[index].dx = 100F * scaleFactor320;
				objects[index].frameRate = 0.1F;
				objects[index].canBeJumpedOn = false;
				objects[index].positionx = positionx - 0.5F * tileWidth;
				objects[index].positiony = positiony;
				objects[index].startPosY = objects[index].positiony;
				break;
			case 30:
				objects[index].numberFrames = 0;
				objects[index].dx = 0;
				objects[index].dy = 100F * scaleFactor320;
				objects[index].layer = 1;
				objects[index].positionx = positionx;
				// Raised a full tile and not shifted sideways, unlike most types.
				objects[index].positiony = positiony - tileWidth;
				objects[index].startPosY = objects[index].positiony;
				objects[index].checkpointID = counterCheckpoint;
				objects[index].killsPlayer = false;
				objects[index].canBeShot = false;
				objects[index].canBeJumpedOn = false;
				break;
			case 11:
				objects[index].numberFrames = 0;
				objects[index].positionx = positionx;
				objects[index].positiony = positiony;
				objects[index].killsPlayer = false;
				objects[index].canBeShot = false;
				break;
			case 28:
				objects[index].numberFrames = 0;
				objects[index].dx = 0;
				objects[index].dy = 0;
				objects[index].frameRate = 0.05F;
				objects[index].killsPlayer = true;
				objects[index].isCircle = true;
				objects[index].canBeShot = false;
				objects[index].positionx = positionx - 0.5F * tileWidth;
				objects[index].positiony = positiony;
				objects[index].deltaCenterPositionx = objects[index].width * 0.5F;
				objects[index].deltaCenterPositiony = objects[index].height * 0.5F;
				break;
			case 29:
				objects[index].numberFrames = 0;
				objects[index].dx = 0;
				objects[index].dy = 0;
				objects[index].frameRate = 0.05F;
				objects[index].killsPlayer = true;
				objects[index].isCircle = true;
				objects[index].canBeShot = false;
				objects[index].positionx = positionx - 0.5F * tileWidth;
				objects[index].positiony = positiony;
				objects[index].deltaCenterPositionx = objects[index].width * 0.5F;
				objects[index].deltaCenterPositiony = objects[index].height * 0.5F;
				break;
			case 9:
				objects[index].numberFrames = 0;
				objects[index].positionx = positionx - 0.5F * tileWidth;
				objects[index].positiony = positiony;
				objects[index].canBeShot = false;
				objects[index].killsPlayer = false;
				break;
			case 19:
				objects[index].numberFrames = 0;
				objects[index].positionx = positionx - 0.5F * tileWidth;
				objects[index].positiony = positiony;
				objects[index].canBeShot = false;
				objects[index].killsPlayer = false;
				break;
			case 12:
				objects[index].layer = 1;
				objects[index].numberFrames = 0;
				objects[index].anchorPointx = 0.5F;
				objects[index].anchorPointy = 0;
				objects[index].positionx = positionx;
				objects[index].positiony = positiony;
				objects[index].killsPlayer = false;
				objects[index].canBeShot = false;
				break;
			case 26:
				objects[index].numberFrames = 10;
				objects[index].animMirror = true;
				objects[index].dx = 25F * scaleFactor320;
				objects[index].frameRate = 0.1F;
				objects[index].status = 0;
				objects[index].positionx = positionx - 0.5F * tileWidth;
				objects[index].positiony = positiony;
				objects[index].startPosY = objects[index].positiony;
				objects[index].isEndBoss = true;
				objects[index].energy = 7;
				objects[index].maxEnergy = objects[index].energy;
				break;
			case 4:
				objects[index].numberFrames = 7;
				objects[index].dx = 25F * scaleFactor320;
				objects[index].frameRate = 0.1F;
				objects[index].animMirror = true;
				objects[index].killFrame = 7;
				objects[index].positionx = positionx - 0.5F * tileWidth;
				objects[index].positiony = positiony;
				break;
			case 10:
				objects[index].numberFrames = 0;
				objects[index].anchorPointx = 0.5F;
				objects[index].anchorPointy = 0.5F;
				objects[index].dx = 1F;
				objects[index].isCircle = true;
				objects[index].canBeShot = false;
				objects[index].positionx = positionx;
				objects[index].positiony = positiony;
				objects[index].deltaCenterPositionx = 0;
				// The collision circle's centre sits 10% of the height above the anchor point.
				objects[index].deltaCenterPositiony = -objects[index].height * 0.1F;
				break;
			case 5:
				objects[index].numberFrames = 0;
				objects[index].dx = 25F * scaleFactor320;
				objects[index].status = 0;
				objects[index].killsPlayer = false;
				objects[index].canBeShot = false;
				objects[index].canBeJumpedOn = false;
				objects[index].positionx = positionx;
				objects[index].positiony = positiony - objects[index].height;
				objects[index].startPosY = objects[index].positiony;
				objects[index].isCollectableItem = true;
				break;
			case 23:
				objects[index].numberFrames = 0;
				objects[index].dx = 25F * scaleFactor320;
				objects[index].status = 0;
				objects[index].canBeJumpedOn = false;
				objects[index].killsPlayer = false;
				objects[index].canBeShot = false;
				objects[index].positionx = positionx;
				objects[index].positiony = positiony - objects[index].height;
				objects[index].startPosY = objects[index].positiony;
				objects[index].isCollectableItem = true;
				break;
			case 20:
				objects[index].numberFrames = 0;
				objects[index].dx = 25F * scaleFactor320;
				objects[index].status = 0;
				objects[index].canBeJumpedOn = false;
				objects[index].killsPlayer = false;
				objects[index].canBeShot = false;
				objects[index].positionx = positionx;
				objects[index].positiony = positiony - objects[index].height;
				objects[index].startPosY = objects[index].positiony;
				objects[index].isCollectableItem = true;
				break;
			case 22:
				objects[index].numberFrames = 0;
				objects[index].dx = 25F * scaleFactor320;
				objects[index].status = 0;
				objects[index].canBeJumpedOn = false;
				objects[index].killsPlayer = false;
				objects[index].canBeShot = false;
				objects[index].positionx = positionx;
				objects[index].positiony = positiony - objects[index].height;
				objects[index].startPosY = objects[index].positiony;
				objects[index].isCollectableItem = true;
				break;
			case 21:
				objects[index].numberFrames = 0;
				objects[index].dx = 25F * scaleFactor320;
				objects[index].status = 0;
				objects[index].canBeJumpedOn = false;
				objects[index].killsPlayer = false;
				objects[index].canBeShot = false;
				objects[index].positionx = positionx;
				objects[index].positiony = positiony - objects[index].height;
				objects[index].startPosY = objects[index].positiony;
				objects[index].isCollectableItem = true;
				break;
			case 6:
				objects[index].numberFrames = 0;
				objects[index].dx = 25F * scaleFactor320;
				objects[index].status = 0;
				objects[index].killsPlayer = false;
				objects[index].canBeJumpedOn = false;
				objects[index].canBeShot = false;
				objects[index].positionx = positionx;
				objects[index].positiony = positiony - objects[index].height;
				objects[index].startPosY = objects[index].positiony;
				objects[index].isCollectableItem = true;
				break;
			case 2:
				objects[index].numberFrames = 4;
				objects[index].dx = 100F * scaleFactor320;
				objects[index].frameRate = 0.02F;
				objects[index].positionx = positionx - 0.5F * tileWidth;
				objects[index].positiony = positiony;
				break;
			case 8:
				objects[index].numberFrames = 9;
				objects[index].dx = 50F * scaleFactor320;
				objects[index].frameRate = 0.1F;
				objects[index].killFrame = 9;
				objects[index].positionx = positionx - 0.5F * tileWidth;
				objects[index].positiony = positiony;
				break;
			// Any other typ keeps the shared defaults and is never given positionx or positiony
			// from the arguments.
			default:
				break;
		}
		// Brings a new sprite's position in line with the current offset. With a sprite offsetX of
		// 0 and an offsetX of 40, positionx 100 becomes 60. The offset is then recorded on the
		// sprite.
		if (offsetX != objects[index].offsetX) {
			objects[index].positionx = objects[index].positionx + objects[index].offsetX - offsetX;
			objects[index].positiony = objects[index].positiony;
			objects[index].offsetX = offsetX;
		}
		if (offsetY != objects[index].offsetY) {
			objects[index].positionx = objects[index].positionx;
			objects[index].positiony = objects[index].positiony + objects[index].offsetY - offsetY;
			objects[index].offsetY = offsetY;
		}
		// Anything starting more than its own height above the limit is hidden at once. Its index
		// is still returned, but the slot counts as free for the next newObject call. Type 3 is
		// exempt.
		if (objects[index].typ != 3) {
			if (objects[index].positiony + objects[index].offsetY < -objects[index].height)
				objects[index].visible = false;
		}
		return index;
	}


	/**
	 * Centres text on (cx, cy). The scale is left set on the font after the call, so later draws
	 * with this font must set their own.
	 */
	public void drawText(String text, int cx, int cy, Color color, BitmapFont font, float scale, int expectedWidth) {
		font.setColor(color);
		font.getData().setScale(scale);
		layout.setText(font, text);
		// Shrinks the text only when a positive expectedWidth is exceeded. A width of 300 against
		// an expectedWidth of 200 turns scale 1 into about 0.667.
		if (expectedWidth > 0 && layout.width > expectedWidth) {
			scale *= expectedWidth / layout.width;
			font.getData().setScale(scale);
			layout.setText(font, text);
		}
		Vector2 size = new Vector2(layout.width, layout.height);
		// Half the width and height are truncated to int before being applied.
		font.draw(batch, text, cx - (int) (size.x / 2), cy + (int) (size.y * 0.5F));
	}

	/**
	 * Text starts at cx, and only the vertical position is adjusted.
	 */
	public void drawTextLeftAligned(String text, int cx, int cy, Color color, BitmapFont font, float scale) {
		font.setColor(color);
		font.getData().setScale(scale);
		layout.setText(font, text);
		Vector2 size = new Vector2(layout.width, layout.height);
		font.draw(batch, text, cx, cy + (int) size.y / 2 * scale);
	}


}
