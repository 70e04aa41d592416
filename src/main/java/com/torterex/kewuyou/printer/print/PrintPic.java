/*
 * Turns a Bitmap into a single raster-image printer command. One shared instance holds a white
 * canvas. drawBitmap sizes that canvas to the image width, paints the image at the top and records
 * the drawn height. toRasterBytes then reads the canvas back pixel by pixel into an 8-byte header
 * followed by one bit per pixel. drawBitmap must run before toRasterBytes, and toRasterBytes
 * recycles the canvas bitmap, so each new image needs a fresh drawBitmap.
 */
package com.torterex.kewuyou.printer.print;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class PrintPic {
    public Canvas canvas = null;
    public Paint paint = null;
    public Bitmap bitmap = null;
    public int width;
    /**
     * Lowest y reached by any drawn image; drawBitmapAt raises it and getTotalHeight builds on it.
     */
    public float height = 0f;
    public byte[] rowBuffer = null;

    private static PrintPic instance = new PrintPic();

    public static PrintPic getInstance() {
        return instance;
    }

    private PrintPic() {
    }

    public void drawBitmapAt(float x, float y, Bitmap bmp) {
        try {
            canvas.drawBitmap(bmp, x, y, null);
            if (height < (y + bmp.getHeight())) {
                height = (y + bmp.getHeight());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bmp != null) {
                // The passed image is recycled even when drawing fails, so callers must not reuse
                // that Bitmap afterwards.
                bmp.recycle();
            }
        }
    }

    public void init(int width) {
        // The canvas is ten times as tall as it is wide, so width 384 gives a 384x3840 canvas and
        // anything drawn below that is cut off.
        bitmap = Bitmap.createBitmap(width, width * 10, Bitmap.Config.RGB_565);
        canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        this.width = width;
        this.height = 0f;
        // One byte covers 8 pixels, so width 390 gives 48 bytes covering 384 pixels and the last 6
        // columns are never encoded.
        rowBuffer = new byte[this.width / 8];
    }

    public void drawBitmap(Bitmap bmp) {
        if (bmp != null) {
            init(bmp.getWidth());
        }
        if (paint == null) {
            initPaint();
        }
        if (bmp != null) {
            drawBitmapAt(0, 0, bmp);
        }
    }

    public int getTotalHeight() {
        // Adds 20 blank rows below the drawn image.
        return ((int) height) + 20;
    }

    public void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
    }

    public byte[] toRasterBytes() {
        Bitmap bitmap = Bitmap.createBitmap(this.bitmap, 0, 0, this.width, this.getTotalHeight());
        // The array holds 8 header bytes plus width/8 bytes per row, so width 384 and total height
        // 120 give 48*120+8 = 5768 bytes.
        byte[] data = new byte[(this.width / 8 * this.getTotalHeight()) + 8];
        data[0] = 0x1D;
        data[1] = 0x76;
        data[2] = 0x30;
        data[3] = 0x00;
        data[4] = (byte) (this.width / 8);
        data[5] = 0x00;
        // Height is stored low byte first, so 300 rows gives 44 then 1.
        data[6] = (byte) (this.getTotalHeight() % 256);
        data[7] = (byte) (this.getTotalHeight() / 256);
        // idx starts at 7 and is incremented before each write, so pixel data begins at index 8,
        // right after the header.
        int idx = 7;


        for (int i = 0; i < this.getTotalHeight(); i++) {
            for (int k = 0; k < this.width / 8; k++) {
                int temp = 0;
                for (int j = 0; j < 8; j++) {
                    int color = bitmap.getPixel(k * 8 + j, i);
                    // 非白色像素记为1
                    color = color == Color.WHITE ? 0 : 1;
                    // The leftmost pixel of each group goes to the high bit, so if only pixels 0
                    // and 7 are non-white the byte is 128+1 = 129.
                    temp += color * (int) Math.pow(2, 7 - j);
                }
                this.rowBuffer[k] = (byte) temp;
            }
            for (int k = 0; k < this.width / 8; k++) {
                idx++;
                data[idx] = this.rowBuffer[k];
            }
        }


        // recycle
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }

        return data;
    }

}
