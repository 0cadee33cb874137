package com.zalsarix.crocsworld2;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;

/**
 * All HUD geometry scales with scaleFactor, and the top row offsets are all based on the lives
 * icon width.
 */
public class MyGdxGame extends ApplicationAdapter implements InputProcessor {

	Color textColor1;
	BitmapFont Font1;

    int lives;
    float leveltime;

	SpriteBatch batch;

	int mCanvasWidth;
	int mCanvasHeight;

	float scaleFactor;

	sprite imagePlayer;

	Sprite mSpriteGUILives;

	Sprite mSpriteGUITime;
	Sprite mSpriteGUIStone;
	Sprite mSpriteGUIStone2;
	Sprite mSpriteGUIDiamond;

    Sprite mSpriteGUIButtonMenu;
    Sprite mSpriteGUICollectableBox;
    Sprite mSpriteGUIShield;
    Sprite mSpriteGUIFirehelmet;
    Sprite mSpriteGUIFastShoe;

	Sprite mSpriteButtonL;
	Sprite mSpriteButtonR;
	Sprite mSpriteButtonS;
	Sprite mSpriteButtonO;

	int numberStones;
	int bonus;
	long score;

    Rectangle rectButtonSettings;
    Rectangle[] rectOnscreenButton;
    Rectangle[] rectOnscreenButtonTouch;

//---------------------------------------------------------------------------
    void drawHUD()
    {
        // Draw GUI
        batch.draw(mSpriteGUILives, (int)(mSpriteGUILives.getWidth()*scaleFactor*0.1f), (int) (mCanvasHeight-mSpriteGUILives.getWidth()*scaleFactor*1.05f), (int) (mSpriteGUILives.getWidth() * scaleFactor), (int) (mSpriteGUILives.getHeight() * scaleFactor));
        batch.draw(mSpriteGUITime, (int)(mSpriteGUILives.getWidth()*scaleFactor*1.3f), (int) (mCanvasHeight-mSpriteGUILives.getWidth()*scaleFactor*1.05f), (int) (mSpriteGUITime.getWidth() * scaleFactor), (int) (mSpriteGUITime.getHeight() * scaleFactor));
        // The special-shot stone icon replaces the normal one at the same position, so only one of
        // the two is ever drawn.
        if (imagePlayer.hasSpecialShot)
        {
            batch.draw(mSpriteGUIStone2, (int) (mCanvasWidth-mSpriteGUILives.getWidth()*scaleFactor*3.3f), (int) (mCanvasHeight-mSpriteGUILives.getWidth()*scaleFactor*1.05f), (int) (mSpriteGUIStone2.getWidth() * scaleFactor), (int) (mSpriteGUIStone2.getHeight() * scaleFactor));
        }
        else
        {
            batch.draw(mSpriteGUIStone, (int) (mCanvasWidth-mSpriteGUILives.getWidth()*scaleFactor*3.3f), (int) (mCanvasHeight-mSpriteGUILives.getWidth()*scaleFactor*1.05f), (int) (mSpriteGUIStone.getWidth() * scaleFactor), (int) (mSpriteGUIStone.getHeight() * scaleFactor));
        }
        batch.draw(mSpriteGUIDiamond, (int) (mCanvasWidth-mSpriteGUILives.getWidth()*scaleFactor*2.1f), (int) (mCanvasHeight-mSpriteGUILives.getWidth()*scaleFactor*1.05f), (int) (mSpriteGUIDiamond.getWidth() * scaleFactor), (int) (mSpriteGUIDiamond.getHeight() * scaleFactor));

        // Settings
        rectButtonSettings = new Rectangle((int)(mCanvasWidth-mSpriteGUIButtonMenu.getWidth()*scaleFactor*1.2f), (int) (mCanvasHeight-mSpriteGUIButtonMenu.getWidth()*scaleFactor*1.1f), (int) (mSpriteGUIButtonMenu.getWidth() * scaleFactor), (int) (mSpriteGUIButtonMenu.getHeight() * scaleFactor));
        batch.draw(mSpriteGUIButtonMenu,rectButtonSettings.x, rectButtonSettings.y, rectButtonSettings.width, rectButtonSettings.height);

        // collect boxes
        Rectangle rectBox1 = new Rectangle((int)(mCanvasWidth*0.5f-mSpriteGUICollectableBox.getWidth()*scaleFactor*1.7f), (int) (mCanvasHeight-mSpriteGUICollectableBox.getWidth()*scaleFactor*1.05f), (int) (mSpriteGUICollectableBox.getWidth() * scaleFactor), (int) (mSpriteGUICollectableBox.getHeight() * scaleFactor));
        Rectangle rectBox2 = new Rectangle((int)(mCanvasWidth*0.5f-mSpriteGUICollectableBox.getWidth()*scaleFactor*0.5f), (int) (mCanvasHeight-mSpriteGUICollectableBox.getWidth()*scaleFactor*1.05f), (int) (mSpriteGUICollectableBox.getWidth() * scaleFactor), (int) (mSpriteGUICollectableBox.getHeight() * scaleFactor));
        Rectangle rectBox3 = new Rectangle((int)(mCanvasWidth*0.5f+mSpriteGUICollectableBox.getWidth()*scaleFactor*0.7f), (int) (mCanvasHeight-mSpriteGUICollectableBox.getWidth()*scaleFactor*1.05f), (int) (mSpriteGUICollectableBox.getWidth() * scaleFactor), (int) (mSpriteGUICollectableBox.getHeight() * scaleFactor));
        batch.draw(mSpriteGUICollectableBox,rectBox1.x, rectBox1.y, rectBox1.width, rectBox1.height);
        batch.draw(mSpriteGUICollectableBox,rectBox2.x, rectBox2.y, rectBox2.width, rectBox2.height);
        batch.draw(mSpriteGUICollectableBox,rectBox3.x, rectBox3.y, rectBox3.width, rectBox3.height);
        // Each slot has a fixed item: box 1 holds the fire helmet, box 2 the shield and box 3 the
        // fast shoes. The empty box is drawn first so that it shows through when the item is
        // absent.
        if (imagePlayer.hasFireHelmet)
            batch.draw(mSpriteGUIFirehelmet,rectBox1.x, rectBox1.y, rectBox1.width, rectBox1.height);
        if (imagePlayer.invincibleTimer > 0.0f)
        {
            batch.draw(mSpriteGUIShield,rectBox2.x, rectBox2.y, rectBox2.width, rectBox2.height);
            // The timer is cast to int, so it truncates: 2.7 shows "2", and any value between 0
            // and 1 shows "0" while the shield is still drawn.
            drawTextLeftAligned("" + (int)imagePlayer.invincibleTimer,(int)(rectBox2.x+rectBox2.width*0.5f),(int)(rectBox2.y+rectBox2.height*0.5f),textColor1,Font1,1.0f*scaleFactor);
        }
        if (imagePlayer.hasFastShoes)
            batch.draw(mSpriteGUIFastShoe,rectBox3.x, rectBox3.y, rectBox3.width, rectBox3.height);



        // The score row sits below the icon row (1.3 against 1.05 lives widths down from the top).
        drawTextLeftAligned(loaderGetString("Score:") + score, (int)(mSpriteGUILives.getWidth() * scaleFactor*0.5f), (int)(mCanvasHeight-mSpriteGUILives.getWidth()*scaleFactor*1.3f), textColor1, Font1, 1.0f*scaleFactor);
        int l = lives;
        // Lives can fall below zero, so the display is clamped to 0 and never shows a negative
        // count.
        if (l < 0)
            l = 0;
        drawText("" + l, (int) (mSpriteGUILives.getWidth() * scaleFactor*0.85f), (int)(mCanvasHeight-mSpriteGUILives.getWidth()*scaleFactor*0.85f), textColor1, Font1, 1.0f*scaleFactor,0);

        drawText("" + (int)leveltime, (int) (mSpriteGUILives.getWidth() * scaleFactor*2.05f), (int)(mCanvasHeight-mSpriteGUILives.getWidth()*scaleFactor*0.85f), textColor1, Font1, 1.0f*scaleFactor,0);
        drawText("" + numberStones, (int) (mCanvasWidth-mSpriteGUILives.getWidth() * scaleFactor*3.15f), (int)(mCanvasHeight-mSpriteGUILives.getWidth()*scaleFactor*0.85f), textColor1, Font1, 1.0f*scaleFactor,0);
        drawText("" + bonus, (int) (mCanvasWidth-mSpriteGUILives.getWidth() * scaleFactor*1.95f), (int)(mCanvasHeight-mSpriteGUILives.getWidth()*scaleFactor*0.85f), textColor1, Font1, 1.0f*scaleFactor,0);

        //----------------------------------
        // Buttons
        rectOnscreenButton[0] = new Rectangle(mSpriteButtonL.getWidth()*scaleFactor*0,0,mSpriteButtonL.getWidth()*scaleFactor,  mSpriteButtonL.getHeight()*scaleFactor);
        rectOnscreenButton[1] = new Rectangle(mSpriteButtonL.getWidth()*scaleFactor*1,0, mSpriteButtonL.getWidth()*scaleFactor,  mSpriteButtonL.getHeight()*scaleFactor);
        // Button O sits half a button further left than S and on the bottom row, with S one button
        // height above it. With a canvas 1000 wide and scaled buttons 100 wide, O is at x=850, y=0
        // and S is at x=900, y=100.
        rectOnscreenButton[2] = new Rectangle((float)(mCanvasWidth-mSpriteButtonL.getWidth()*scaleFactor*1.5),0, mSpriteButtonL.getWidth()*scaleFactor,  mSpriteButtonL.getHeight()*scaleFactor);
        rectOnscreenButton[3] = new Rectangle(mCanvasWidth-mSpriteButtonL.getWidth()*scaleFactor*1,mSpriteButtonL.getHeight()*scaleFactor*1, mSpriteButtonL.getWidth()*scaleFactor,  mSpriteButtonL.getHeight()*scaleFactor);

        // touch areas of the two left buttons are larger than the drawn buttons
        rectOnscreenButtonTouch[0] = new Rectangle(rectOnscreenButton[0].x,rectOnscreenButton[0].y, rectOnscreenButton[0].width,  rectOnscreenButton[0].height*2.0f);
        // Touch area 0 is only made taller, because widening it would run into button 1. Touch
        // area 1 doubles in both directions, so it reaches three button widths from the left edge.
        rectOnscreenButtonTouch[1] = new Rectangle(rectOnscreenButton[1].x,rectOnscreenButton[1].y, rectOnscreenButton[1].width*2.0f,  rectOnscreenButton[1].height*2.0f);
        rectOnscreenButtonTouch[2] = new Rectangle(rectOnscreenButton[2].x,rectOnscreenButton[2].y, rectOnscreenButton[2].width,  rectOnscreenButton[2].height);
        rectOnscreenButtonTouch[3] = new Rectangle(rectOnscreenButton[3].x,rectOnscreenButton[3].y, rectOnscreenButton[3].width,  rectOnscreenButton[3].height);

        batch.draw(mSpriteButtonL, rectOnscreenButton[0].x, rectOnscreenButton[0].y,  rectOnscreenButton[0].width,  rectOnscreenButton[0].height);
        batch.draw(mSpriteButtonR, rectOnscreenButton[1].x, rectOnscreenButton[1].y,  rectOnscreenButton[1].width,  rectOnscreenButton[1].height);
        batch.draw(mSpriteButtonO, rectOnscreenButton[2].x, rectOnscreenButton[2].y,  rectOnscreenButton[2].width,  rectOnscreenButton[2].height);
        // S is hidden when there are no stones, but its touch area above is rebuilt whether or not
        // it is drawn.
        if (numberStones > 0) {
            batch.draw(mSpriteButtonS, rectOnscreenButton[3].x, rectOnscreenButton[3].y, rectOnscreenButton[3].width, rectOnscreenButton[3].height);
        }
    }

}
