package com.zalsarix.crocsworld2;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Rectangle;
import java.util.Random;

public class MyGdxGame extends ApplicationAdapter implements InputProcessor {
	float offsetX;
	float offsetY;

	private Random generator;
	int mapHeight;
	int tileWidth;
	float scaleFactor320;
	sprite[] objects;

	long score;

	int worldType, enemiesKilled;

	/**
	 * Only gid 1 clears the tile and kills enemies on it; other ids only get the sound and
	 * particles.
	 */
	void destroyStoneBlock(float tileX, float tileY, int gid) {
		playSound(9);
		if (gid == 1) {
			int tileSaveX = (int) tileX;
			int tileSaveY = (int) tileY;
			setTileGID(tileSaveX, tileSaveY, 1, 0);
			// Also clears the layer-3 tile directly above.
			if (getTileGID(tileX, tileY - 1, 3) != 0) setTileGID(tileSaveX, tileSaveY - 1, 3, 0);
			// Rows are flipped via mapHeight and the scroll offset is subtracted.
			Rectangle rect = new Rectangle((int) (tileWidth * tileX - offsetX), (int) (tileWidth * (mapHeight - tileSaveY) - offsetY), tileWidth, tileWidth);
			for (int i = 0; i < 255; i++) {
				// Skipping objects already hit scores and counts each enemy once.
				if (objects[i] != null && !objects[i].hit && objects[i].killsPlayer) {
					if (getObjectRect(i).overlaps(rect)) {
						objects[i].hit = true;
						score += 30;
						enemiesKilled++;
						objects[i].flipY = true;
					}
				}
			}
		}
		// Pick the particle type for the world; type 3 maps to 8 only when not shifted
		if (gid != 3 && (worldType == 2 || worldType == 4)) gid += 2;
		else if (gid == 3) gid = 8;

		// Four chunks start at the tile's 0.2/0.8 corners. Left chunks get x speed -30..-21 and
		// right chunks 30..39, all rising at 150..179, scaled by scaleFactor320.
		newParticle(tileWidth * tileX + (tileWidth * 0.2f), tileWidth * (mapHeight - tileY) + (tileWidth * 0.2f), scaleFactor320 * (-30 + generator.nextInt(10)), scaleFactor320 * (150 + generator.nextInt(30)), gid, 1);
		newParticle(tileWidth * tileX + tileWidth * 0.8f, tileWidth * (mapHeight - tileY) + (tileWidth * 0.2f), scaleFactor320 * (30 + generator.nextInt(10)), scaleFactor320 * (150 + generator.nextInt(30)), gid, 2);
		newParticle(tileWidth * tileX + tileWidth * 0.2f, tileWidth * (mapHeight - tileY) + (tileWidth * 0.8f), scaleFactor320 * (-30 + generator.nextInt(10)), scaleFactor320 * (150 + generator.nextInt(30)), gid, 3);
		newParticle(tileWidth * tileX + tileWidth * 0.8f, tileWidth * (mapHeight - tileY) + (tileWidth * 0.8f), scaleFactor320 * (30 + generator.nextInt(10)), scaleFactor320 * (150 + generator.nextInt(30)), gid, 4);
	}
}
