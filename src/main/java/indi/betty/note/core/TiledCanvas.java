/*
 * Stores a large drawing surface as a grid of 256-pixel ARGB bitmaps, so each primitive is painted
 * only into the tiles it can touch. Each tile keeps its own Canvas shifted by its column and row
 * offset, so callers always pass whole-surface coordinates and the same draw call lands correctly
 * in every tile it is sent to. drawOnto copies all tiles back into one Canvas, and clear wipes
 * every tile to transparent.
 */
package indi.betty.note.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;

class TiledCanvas implements Renderer {
    private int tileSize = 256;
    private int width;
    private int height;
    private int tilesX, tilesY;
    private Tile[] tiles;
    public static final float MARGIN = 4.0f;

    public TiledCanvas(int width, int height) {
        this.width = width;
        this.height = height;
        allocateTiles();
    }

    private void allocateTiles() {
        // Ceiling division: a width of 600 gives 2 full tiles plus 1 partial one, so tilesX is 3
        // and the last tile extends past the surface edge.
        tilesX = width / tileSize + (width % tileSize == 0 ? 0 : 1);
        tilesY = height / tileSize + (height % tileSize == 0 ? 0 : 1);
        // Tiles are stored row-major, so the tile at column j, row i is at index i * tilesX + j in
        // every method below.
        tiles = new Tile[tilesX * tilesY];
        for (int i = 0; i < tilesY; ++i) {
            for (int j = 0; j < tilesX; ++j) {
                Tile tile = new Tile(j, i);
                tiles[i * tilesX + j] = tile;
            }
        }
    }


    @Override
    public void drawOnto(Canvas canvas, float x, float y) {
        Rect rect = new Rect(0, 0, tileSize, tileSize);
        // save and restore bracket the translate and clip, so the caller's canvas state is left
        // unchanged.
        canvas.save();
        canvas.translate(-x, -y);
        canvas.clipRect(0, 0, width, height);
        for (int i = 0; i < tilesY; ++i) {
            for (int j = 0; j < tilesX; ++j) {
                rect.offsetTo(j * tileSize, i * tileSize);
                int tileI = i * tilesX + j;
                Tile tile = tiles[tileI];
                Bitmap bmp = tile.getBitmap();
                canvas.drawBitmap(bmp, null, rect, null);
            }
        }
        canvas.restore();
    }

    @Override
    public void drawRect2(float left, float top, float right, float bottom, Paint paint) {
        // The range is widened by MARGIN on each side, and floor rather than a cast puts negative
        // coordinates in tile -1 before clamping; for left 250 and right 260 the columns are
        // 246/256 → 0 and 264/256 → 1, so two tile columns are drawn.
        int startX = (int) Math.floor((left - MARGIN) / tileSize);
        startX = lowerBound(0, startX);
        int startY = (int) Math.floor((top - MARGIN) / tileSize);
        startY = lowerBound(0, startY);
        int endX = (int) Math.floor((right + MARGIN) / tileSize);
        // Clamping to the last tile index keeps shapes that reach past the surface from indexing
        // outside the array.
        endX = upperBound(tilesX - 1, endX);
        int endY = (int) Math.floor((bottom + MARGIN) / tileSize);
        endY = upperBound(tilesY - 1, endY);
        for (int i = startY; i <= endY; ++i) {
            for (int j = startX; j <= endX; ++j) {
                Tile tile = tiles[i * tilesX + j];
                Canvas c = tile.getCanvas();
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    @Override
    public void drawCircle2(float centerX, float centerY, float radius, Paint paint) {
        // The circle's bounding square, grown by MARGIN, picks the tiles; the circle itself is
        // drawn unchanged in each.
        float r = radius + MARGIN;
        int startX = (int) Math.floor((centerX - r) / tileSize);
        startX = lowerBound(0, startX);
        int startY = (int) Math.floor((centerY - r) / tileSize);
        startY = lowerBound(0, startY);
        int endX = (int) Math.floor((centerX + r) / tileSize);
        endX = upperBound(tilesX - 1, endX);
        int endY = (int) Math.floor((centerY + r) / tileSize);
        endY = upperBound(tilesY - 1, endY);
        for (int i = startY; i <= endY; ++i) {
            for (int j = startX; j <= endX; ++j) {
                Tile tile = tiles[i * tilesX + j];
                Canvas c = tile.getCanvas();
                c.drawCircle(centerX, centerY, radius, paint);
            }
        }
    }

    @Override
    public void drawBitmap2(Bitmap bitmap, Rect src, RectF dst, Paint paint) {
        int startX = (int) Math.floor((dst.left - MARGIN) / tileSize);
        startX = lowerBound(0, startX);
        int startY = (int) Math.floor((dst.top - MARGIN) / tileSize);
        startY = lowerBound(0, startY);
        int endX = (int) Math.floor((dst.right + MARGIN) / tileSize);
        endX = upperBound(tilesX - 1, endX);
        int endY = (int) Math.floor((dst.bottom + MARGIN) / tileSize);
        endY = upperBound(tilesY - 1, endY);
        for (int i = startY; i <= endY; ++i) {
            for (int j = startX; j <= endX; ++j) {
                Tile tile = tiles[i * tilesX + j];
                Canvas c = tile.getCanvas();
                // Each tile's Canvas is bounded by its own bitmap, so drawing the full dst
                // rectangle in every overlapping tile leaves only the matching slice in each.
                c.drawBitmap(bitmap, src, dst, paint);
            }
        }
    }

    public void clear() {
        for (int i = 0; i < tiles.length; ++i) {
            // SRC mode replaces pixels with transparent instead of blending over them, which is
            // what erases existing strokes.
            tiles[i].getCanvas().drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC);
        }
    }

    private class Tile {
        private Bitmap bitmap;
        private Canvas canvas;
        private int column, row;

        public Tile(int column, int row) {
            this.column = column;
            this.row = row;
            allocate();
        }

        private void allocate() {
            bitmap = Bitmap.createBitmap(tileSize, tileSize, Bitmap.Config.ARGB_8888);
            if (bitmap != null) {
                canvas = new Canvas(bitmap);
                // Shifting by the tile's origin lets callers draw in whole-surface coordinates;
                // tile (2,1) maps surface point (600,300) to local (88,44).
                canvas.translate(-column * tileSize, -row * tileSize);
                canvas.drawBitmap(bitmap, column * tileSize, row * tileSize, null);
            }
        }

        public Canvas getCanvas() {
            return canvas;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    private int lowerBound(int lower, int value) {
        return value > lower ? value : lower;
    }

    private int upperBound(int upper, int value) {
        return value < upper ? value : upper;
    }
}
