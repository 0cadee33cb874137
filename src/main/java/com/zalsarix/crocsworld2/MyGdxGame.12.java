package com.zalsarix.crocsworld2;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.XmlReader;

import java.io.IOException;
import java.util.Random;

/**
 * Game state and per-frame logic. Sprites keep a positionx/positiony plus the scroll offset they
 * were placed under, so positionx + offsetX is the world position.
 */
public class MyGdxGame extends ApplicationAdapter implements InputProcessor {
    private Random generator;

    int mapHeight, mapWidth;

    sprite[] shot;
    sprite[] particles;

    sprite[] objects;
    sprite imagePlayer;

    float scaleFactor320;
    float player_acc;
    float offsetX;
    float offsetY;

    int numberStones;

    /**
     * Indexed [x][y][layer], with rows counted from the map's top; values lie in 0..255.
     */
    int gameField[][][];

    int gameFieldType[][][];

    int mLevel;
    int mCanvasWidth;
    int mCanvasHeight;
    int tileWidth;

    float tileDiffX, tileDiffY;

    int const_IDSlope1;
    int const_IDSlope2;

    int getNearestEnemy(float x, float y)
    {
        // Returns -1 when no visible, shootable, unhit object lies strictly inside the canvas. The
        // bounds test uses raw positions, while the distance adds the offsets.
        int minIDEnemy = -1;
        double minDistEnemy = 99999;

        for(int i = 0; i < 255; i++)
        {
            if(objects[i] == null)
                continue;

            if(objects[i].canBeShot && objects[i].visible && !objects[i].hit)
            {
                if(objects[i].positionx <= 0 || objects[i].positionx >= mCanvasWidth)
                    continue;

                if(objects[i].positiony <= 0 || objects[i].positiony >= mCanvasHeight)
                    continue;

                double dist = Math.sqrt(Math.pow(x - (objects[i].positionx + objects[i].offsetX), 2) + Math.pow(y - (objects[i].positiony + objects[i].offsetY), 2));
                if(dist < minDistEnemy)
                {
                    minDistEnemy = dist;
                    minIDEnemy = i;
                }
            }
        }

        return minIDEnemy;
    }

    void loadLevelData(int theLevel, int theWorld)
    {
        mapWidth = mapHeight = 0;

        mLevel = theLevel;

        XmlReader reader = new XmlReader();
        XmlReader.Element root ;
        byte[] mapData, mapData2, mapData3;

        mapData = new byte [100];
        mapData2 = new byte [100];
        mapData3 = new byte [100];

        try {
            root = reader.parse(Gdx.files.internal("level" + theWorld + "-" + mLevel + ".tmx"));
            mapWidth = Integer.valueOf(root.getChildByName("layer").getAttribute("width"));
            mapHeight = Integer.valueOf(root.getChildByName("layer").getAttribute("height"));
            Gdx.app.log("xml", "MapWidth:" + mapWidth + " - mapHeight:" + mapHeight);

            for (XmlReader.Element elem : root.getChildrenByName("layer")) {
                elem.getChildByName("data").getAttribute("encoding");
                String name = elem.getAttribute("name");
                if (name.equalsIgnoreCase("Ebene1"))
                    mapData = Base64Coder.decode(elem.getChildByName("data").getText());
                else if (name.equalsIgnoreCase("Ebene2"))
                    mapData2 = Base64Coder.decode(elem.getChildByName("data").getText());
                else if (name.equalsIgnoreCase("Decoration"))
                    mapData3 = Base64Coder.decode(elem.getChildByName("data").getText());
            }

            gameField = new int[mapWidth][mapHeight][3];
            gameFieldType = new int[mapWidth][mapHeight][3];
            int i, i2;
            for(i = 0; i < mapWidth; i++) {
                for (i2 = 0; i2 < mapHeight; i2++) {
                    // Tile data holds 4 bytes per tile, row by row. Only the first byte of each
                    // entry is read, so tile ids are kept to 0..255. Example with mapWidth 20:
                    // tile (3, 2) reads byte 3*4 + 2*4*20 = 172.
                    gameField[i][i2][0] = mapData[i * 4 + i2 * 4 * mapWidth];
                    gameField[i][i2][1] = mapData2[i * 4 + i2 * 4 * mapWidth];
                    gameField[i][i2][2] = mapData3[i * 4 + i2 * 4 * mapWidth];

                    // Java bytes are signed. Adding 256 maps -128..-1 back to 128..255, so -2
                    // becomes 254.
                    if(gameField[i][i2][0] < 0)
                        gameField[i][i2][0] += 128 + 128;
                    if(gameField[i][i2][1] < 0)
                        gameField[i][i2][1] += 128 + 128;
                    if(gameField[i][i2][2] < 0)
                        gameField[i][i2][2] += 128 + 128;
                }
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        Gdx.app.log("xml", "mapData1.length:" + mapData.length);
    }

    void newShot(float px, float py, boolean isLeft, float theVelX)
    {
        int i;
        // Ten-slot pool. Nothing is fired when no stones remain or all ten shots are visible.
        if(numberStones > 0)
        {
            for(i = 0; i < 10; i++)
            {
                if(!shot[i].visible)
                {
                    numberStones--;
                    // Using the last stone also spawns a type 6 particle at the player.
                    if(numberStones <= 0)
                    {
                        numberStones = 0;
                        newParticle(imagePlayer.positionx + imagePlayer.offsetX + (imagePlayer.width * 0.5f), imagePlayer.positiony + imagePlayer.offsetY + (imagePlayer.height * 0.8f), (-30 + generator.nextInt(10)) * scaleFactor320, (150 +  generator.nextInt(30)) * scaleFactor320, 6, 1);
                    }

                    playSound(10);

                    shot[i].visible = true;
                    shot[i].velX = theVelX;
                    shot[i].positionx = px;

                    // Facing right, the shot starts at the player's right side.
                    if(!isLeft)
                        shot[i].positionx = px + (float) imagePlayer.width;

                    shot[i].positiony = py;

                    shot[i].offsetX = 0;
                    shot[i].offsetY = 0;

                    shot[i].hit = false;

                    shot[i].dy = 0;

                    if(isLeft)
                    {
                        shot[i].dx = -theVelX;
                    }
                    else
                    {
                        shot[i].dx = theVelX;
                    }

                    if(offsetX != shot[i].offsetX)
                    {
                        // positionx becomes relative to the current scroll, while positionx +
                        // offsetX stays at the px passed in.
                        shot[i].positionx += (shot[i].offsetX - offsetX);
                        shot[i].positiony += 0;
                        shot[i].offsetX = offsetX;
                    }

                    if(imagePlayer.hasSpecialShot)
                    {
                        // Homing is set only when a target exists; typ2 holds its index into
                        // objects.
                        shot[i].typ2 = getNearestEnemy(shot[i].positionx + shot[i].offsetX, shot[i].positiony + shot[i].offsetY);

                        if(shot[i].typ2 == -1)
                            shot[i].typ = 0;
                        else
                            shot[i].typ = 1;
                    }
                    else
                    {
                        shot[i].typ = 0;
                    }
                    break;
                }
            }
        }
    }

    void moveShots(float theSec)
    {
        float tileYCenter, tileYBottom;
        int tilePosX, tilePosYCenter, tilePosYBottom;
        float minX, maxX, minY, maxY;

        int i;

        for(i = 0; i < 10; i++)
        {
            if(shot[i].visible)
            {
                if(shot[i].hit)
                {
                    // A hit shot stops moving sideways and falls at 0.3 of player_acc.
                    shot[i].dy = shot[i].dy + player_acc * theSec * 0.3f;
                    shot[i].positionx = shot[i].positionx;
                    shot[i].positiony = shot[i].positiony + shot[i].dy * theSec;
                }
                else
                {
                    // Homing picks one of four diagonals toward the target. When the target's x
                    // and y are both at or beyond the shot's, it moves at half speed. Once the
                    // target is hit a new one is chosen. A result of -1 ends homing, and the shot
                    // keeps its last direction.
                    if((shot[i].typ == 1) && (shot[i].typ2 >= 0))
                    {
                        minX = objects[shot[i].typ2].positionx;
                        minY = objects[shot[i].typ2].positiony;
                        maxX = shot[i].positionx;
                        maxY = shot[i].positiony;

                        if((minX >= maxX) && (minY >= maxY))
                        {
                            shot[i].dx = shot[i].velX * 0.5f;
                            shot[i].dy = shot[i].velX * 0.5f;
                        }
                        else if((minX >= maxX) && (minY < maxY))
                        {
                            shot[i].dx = shot[i].velX;
                            shot[i].dy = -shot[i].velX;
                        }
                        else if((minX < maxX) && (minY >= maxY))
                        {
                            shot[i].dx = -shot[i].velX;
                            shot[i].dy = shot[i].velX;
                        }
                        else if((minX < maxX) && (minY < maxY))
                        {
                            shot[i].dx = -shot[i].velX;
                            shot[i].dy = -shot[i].velX;
                        }

                        if(objects[shot[i].typ2].hit)
                        {
                            shot[i].typ2 = getNearestEnemy(shot[i].positionx + shot[i].offsetX, shot[i].positiony + shot[i].offsetY);
                        }
                    }

                    shot[i].positionx = shot[i].positionx + shot[i].dx * theSec;
                    shot[i].positiony = shot[i].positiony + shot[i].dy * theSec;

                    if(shot[i].dx > 0)
                        shot[i].degrees -= (200) * theSec;
                    else
                        shot[i].degrees += (200) * theSec;
                }

                // Block
                tileYCenter = shot[i].positiony + shot[i].offsetY + shot[i].height * 0.1f;
                tileYBottom = shot[i].positiony + shot[i].offsetY + shot[i].height * 0.9f;

                // The leading edge is tested: the right edge when moving right, the left edge
                // otherwise.
                if(shot[i].dx > 0)
                    tilePosX = ((int) (shot[i].positionx + shot[i].offsetX + shot[i].width)) / tileWidth;
                else
                    tilePosX = ((int) ((shot[i].positionx + shot[i].offsetX))) / tileWidth;

                // Sprite y is flipped against map rows, which count from the top. Example:
                // mapHeight 15, tileWidth 32 and y 100 give (480 - 100) / 32 = 11.
                tilePosYCenter =  ((int) (mapHeight * tileWidth - tileYCenter)) / tileWidth;
                tilePosYBottom =  ((int) (mapHeight * tileWidth - tileYBottom)) / tileWidth;

                if((getTileGID((float) tilePosX, tilePosYCenter, 1) != 0) || (getTileGID((float) tilePosX, tilePosYBottom, 1) != 0))
                {
                    // Only plain shots stop on walls; homing shots fly through them.
                    if((shot[i].typ == 0))
                      shot[i].hit = true;
                }

                // Off-screen culling runs only when the shot's offsets already match the current
                // scroll.
                if(shot[i].offsetX == offsetX)
                {
                    if(shot[i].positionx > mCanvasWidth * 1.1f || shot[i].positionx < -0.1 * mCanvasWidth || shot[i].positiony < -shot[i].height)
                    {
                        shot[i].visible = false;
                    }
                }

                if(offsetX != shot[i].offsetX)
                {
                    // Rebasing to the current scroll offset keeps positionx + offsetX unchanged.
                    shot[i].positionx += (shot[i].offsetX - offsetX);
                    shot[i].positiony += 0;
                    shot[i].offsetX = offsetX;
                }

                if(offsetY != shot[i].offsetY)
                {
                    shot[i].positionx += 0;
                    shot[i].positiony += (shot[i].offsetY - offsetY);
                    shot[i].offsetY = offsetY;
                }
            }
        }
    }

    void setTileGID(float x, float y, int theLayer, int theGID)
    {
        // Layers are numbered 1..3 and stored at index 0..2. Out-of-range writes are ignored, and
        // coordinates are truncated.
        if((x >= 0) && (x < mapWidth) && (y >= 0) && (y < mapHeight) && (theLayer >= 1) && (theLayer < 4))
        {
            gameField[(int)x][(int)y][theLayer - 1] = theGID;
        }
    }

    int getTileGID(float x, float y, int theLayer)
    {
        int buf = 0;

        // Coordinates are in tile units. Outside the map, points within the horizontal range read
        // as 0 and points beside it read as 1, so the side edges act as solid. tileDiffX and
        // tileDiffY are reset only for in-range lookups.
        if((x >= 0) && (x < mapWidth) && (y >= 0) && (y < mapHeight) && (theLayer >= 1) && (theLayer < 4))
        {
            tileDiffX = 0;
            tileDiffY = 0;

            int tileID = gameField[(int)x][(int)y][theLayer - 1];

            // Slopes
            if(theLayer == 1)
            {
                // Half-height tiles
                if((tileID >= 22) && (tileID <= 24))
                {
                    // Half-height tiles 22..24 are empty where the y fraction is above 0.5.
                    // Otherwise they are solid with a half-tile offset.
                    if((y - ((int)y)) > 0.5)
                        tileID = 0;
                    else
                        tileDiffY = tileWidth * 0.5f;
                }

                // Slope from top left to bottom right
                if((tileID >= const_IDSlope1) && (tileID <= const_IDSlope1 + 3))
                {
                    // The x and y fractions give the point's place inside the tile. For
                    // const_IDSlope1 + 1 at x fraction 0.4, the surface is at 0.75 - 0.1 = 0.65. A
                    // y fraction below that counts as empty; otherwise the tile is solid and
                    // tileDiffY becomes 0.65 * tileWidth.
                    float addY = (x - ((int)x)) * 0.25f;
                    float diffY = (0.99f - addY);
                    if(tileID == (const_IDSlope1 + 1))
                        diffY = (0.75f - addY);
                    else if(tileID == (const_IDSlope1 + 2))
                        diffY = (0.5f - addY);
                    else if(tileID == (const_IDSlope1 + 3))
                        diffY = (0.25f - addY);
                    // The early return reports an empty tile and leaves tileDiffY at 0.
                    if((y - ((int)y)) < diffY)
                        return buf;
                    else
                        tileDiffY = diffY * tileWidth;
                }
                else if((tileID >= const_IDSlope1 + 4) && (tileID <= const_IDSlope1 + 7))
                {
                    // Slope from bottom left to top right
                    float addY = (x - ((int)x)) * 0.25f;
                    float diffY = 0.74f + addY;
                    if(tileID == (const_IDSlope1 + 6))
                        diffY = 0.5f + addY;
                    else if(tileID == (const_IDSlope1 + 5))
                        diffY = 0.25f + addY;
                    else if(tileID == (const_IDSlope1 + 4))
                        diffY = 0.0f + addY;

                    if((y - ((int)y)) < diffY)
                        return buf;
                    else
                        tileDiffY =  (diffY * tileWidth);
                }
                else if(tileID == const_IDSlope2)
                {
                    // Slope from top to bottom
                    float diffY = (0.99f - (x - ((int) x)));
                    if((y - ((int) y)) < diffY)
                        return buf;
                    else
                        tileDiffY =  (diffY * tileWidth);
                }
                else if(tileID == const_IDSlope2 + 1)
                {
                    // Slope from bottom to top
                    float diffY = ((x - ((int) x)) + ((float)-0.01));
                    if((y - ((int) y)) < diffY)
                        return buf;
                    else
                    {
                        // For x fractions under 0.01 diffY is negative, and only the stored offset
                        // is clamped to 0.
                        if(diffY < 0)
                            diffY = 0;
                        tileDiffY =  (diffY * tileWidth);
                    }
                }
            }
            buf = tileID;
        }
        else if((x >= 0) && (x < mapWidth))
            buf = 0;
        else
            buf = 1;

        return buf;
    }

    int getTileGID2(float x, float y, int theLayer)
    {
        // Returns the raw id without slope handling or tileDiff side effects. Out-of-range results
        // match getTileGID.
        if((x >= 0) && (x < mapWidth) && (y >= 0) && (y < mapHeight) && (theLayer >= 1) && (theLayer < 4))
        {
            int tileID = gameField[(int)x][(int)y][theLayer - 1];
            return tileID;
        }
        else if((x >= 0) && (x < mapWidth))
        {
            return 0;
        }
        return 1;
    }

    void newParticle(float px, float py, float thedx, float thedy, int theTyp, int theTyp2)
    {
        int i;
        // Forty-slot pool. A new particle is dropped when all forty are visible.
        for(i = 0; i < 40; i++)
        {
            if(particles[i].visible)
                continue;

            particles[i].velX = 1;

            particles[i].typ = theTyp;
            particles[i].typ2 = theTyp2;

            // moveParticles uses velX as a spin multiplier, so types 5 and 6 turn at a tenth of
            // the speed.
            if(theTyp == 5 || theTyp == 6)
                particles[i].velX = 0.1f;

            particles[i].visible = true;
            particles[i].positionx = px;
            particles[i].positiony = py;

            particles[i].offsetX = 0;
            particles[i].offsetY = 0;

            particles[i].hit = false;

            particles[i].dy = thedy;
            particles[i].dx = thedx;

            if(offsetX != particles[i].offsetX)
            {
                particles[i].positionx += (particles[i].offsetX - offsetX);
                particles[i].positiony += 0;
                particles[i].offsetX = offsetX;
            }

            if(offsetY != particles[i].offsetY)
            {
                particles[i].positionx += 0;
                particles[i].positiony += (particles[i].offsetY - offsetY);
                particles[i].offsetY = offsetY;
            }

            break;
        }
    }

    void moveParticles(float theSec)
    {
        int i;
        for(i = 0; i < 40; i++)
        {
            if(particles[i].visible)
            {
                // Particles fall at 0.3 of player_acc and are culled only once below -height.
                particles[i].dy = particles[i].dy + player_acc * theSec * 0.3f;
                particles[i].positionx = particles[i].positionx + particles[i].dx * theSec;
                particles[i].positiony = particles[i].positiony + particles[i].dy * theSec;

                if(particles[i].dx > 0)
                    particles[i].degrees += (100) * theSec * particles[i].velX;
                else
                    particles[i].degrees -= (100) * theSec * particles[i].velX;

                if(particles[i].positiony < -particles[i].height)
                {
                    particles[i].visible = false;
                }

                if(offsetX != particles[i].offsetX)
                {
                    particles[i].positionx += (particles[i].offsetX - offsetX);
                    particles[i].positiony += 0;
                    particles[i].offsetX = offsetX;
                }

                if(offsetY != particles[i].offsetY)
                {
                    particles[i].positionx += 0;
                    particles[i].positiony += (particles[i].offsetY - offsetY);
                    particles[i].offsetY = offsetY;
                }
            }
        }
    }

    void jump()
    {
        // Jump speed scales with scaleFactor320. A standingOnPlatform of -1 detaches the player
        // from any platform.
        imagePlayer.dy = scaleFactor320 * 210;
        imagePlayer.standingOnPlatform = -1;
        imagePlayer.lockJump = true;
        imagePlayer.isOnSlope = false;
        playSound(6);
    }


    void bumpOffEnemy()
    {
        imagePlayer.dy = scaleFactor320 * 130;
    }

    void scrollScreen()
    {
        // Scrolling right starts once the player passes the canvas centre. offsetX is clamped so
        // the view never passes the map's right edge. mCanvasWidth / 2 is integer division.
        if((imagePlayer.positionx + imagePlayer.offsetX) > (offsetX + mCanvasWidth / 2))
        {
            if(offsetX + mCanvasWidth < mapWidth * tileWidth)
                offsetX = imagePlayer.positionx + imagePlayer.offsetX - mCanvasWidth / 2;
            if(offsetX + mCanvasWidth >= mapWidth * tileWidth)
                offsetX = mapWidth * tileWidth - mCanvasWidth;
        }

        // The view follows once the player passes 60% of the canvas height. It stops within half a
        // tile of the map's upper limit.
        if((imagePlayer.positiony + imagePlayer.offsetY)> (offsetY + mCanvasHeight * 0.6f))
        {
            if(offsetY + mCanvasHeight + tileWidth * 0.5f < mapHeight * tileWidth)
            {
                offsetY = imagePlayer.positiony + imagePlayer.offsetY - mCanvasHeight * 0.6f;
            }
        }

        // Keeps five tiles between the player and the view's left edge. Example: tileWidth 32,
        // offsetX 200 and player at 230 give offsetX 70. offsetX never goes below 0.
        if((imagePlayer.positionx + imagePlayer.offsetX) < (offsetX + tileWidth * 5))
        {
            offsetX = imagePlayer.positionx + imagePlayer.offsetX - tileWidth * 5;
            if(offsetX < 0)
                offsetX = 0;
        }

        // Keeps the player at or beyond 40% of the canvas height, with offsetY clamped at 0.
        if((imagePlayer.positiony + imagePlayer.offsetY) < (offsetY + mCanvasHeight * 0.4f))
        {
            offsetY = imagePlayer.positiony + imagePlayer.offsetY - mCanvasHeight * 0.4f;
            if(offsetY < 0)
                offsetY = 0;
        }
    }

    void playerDieAnimation()
    {
        // The hit flag makes the sound and bounce happen only once.
        if(!imagePlayer.hit)
        {
            playSound(5);
            bumpOffEnemy();
            imagePlayer.hit =true;
            imagePlayer.lockJump = true;
        }
    }
}
