/*
 * Animates a logo over a background that scrolls without end, drawing from its own thread.
 * surfaceCreated starts a RenderThread that, about every 16 ms, locks the canvas and calls draw
 * while holding the view's monitor; surfaceDestroyed stops that thread and waits for it.
 * onSizeChanged scales the background to the view and builds the mirrored copy that onDraw needs.
 * Each frame scrolls the background, applies gravity to the logo unless a touch holds it, turns
 * the logo one more degree and prints the frame rate.
 */
package effects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import app.drawable.ids.MipmapIds;

public class LogoSurfaceView extends SurfaceView implements SurfaceHolder.Callback {


    public class RenderThread extends Thread {

        public volatile boolean running  = false;
        public SurfaceHolder surfaceHolder;
        public LogoSurfaceView owner;

        public RenderThread(SurfaceHolder holder, LogoSurfaceView view) {
            surfaceHolder = holder;
            owner = view;
        }

        public void setRunning(boolean run)
        {
            running = run;
        }

        public void run()
        {
            while(running){

                // limit to about 60 frames per second
                frameStart = System.currentTimeMillis();
                // frameTime is the time since lastFrameEnd was last set, just before the previous
                // frame's drawing. A 10 ms gap sleeps 6 ms, so frames run at about 60 per second.
                frameTime = frameStart - lastFrameEnd;
                if (frameTime < 16L)
                    try {

                        Thread.sleep(16L - frameTime);
                    } catch (InterruptedException e) {}



                lastFrameEnd = System.currentTimeMillis();
                Canvas canvas = null;
                try{
                    canvas = surfaceHolder.lockCanvas();
                    // Locking on the view serialises drawing with the synchronized onTouchEvent,
                    // so a touch cannot move the logo in the middle of a frame.
                    synchronized (owner){
                       owner.draw(canvas);
                    }
                }finally{
                    // lockCanvas can return null when the surface is not ready. Only a canvas that
                    // was locked is posted, and the finally block posts it even if drawing throws.
                    if(canvas !=null)
                        surfaceHolder.unlockCanvasAndPost(canvas);
                }

            }

        }
    }


    public long lastFrameEnd;
    public Bitmap logoBitmap;
    public Bitmap scaledBitmap;
    public int logoWidth, logoHeight;

    public long frameStart;
    public long frameTime;

    //scrolling background
    public int width, height;
    public int scrollOffset;
    public int scrollStep;
    public int bitmapWidth, bitmapHeight;
    public Bitmap mirroredBitmap;

    //gravity
    public float verticalSpeed;
    public float gravity = 0.2f;
    public int logoX, logoY;
    public boolean dragging;



    public int rotation = 0;

    //fps
    public Paint fpsPaint;
    public long currentTime;
    public int frameCount;
    public long lastFpsTime;

    public int fps;



    public boolean flipped = false;

    public RenderThread renderThread ;

    public LogoSurfaceView(Context context){
        super(context);
        logoBitmap = BitmapFactory.decodeResource(getResources(), MipmapIds.logo_2021);
        logoHeight = logoBitmap.getHeight();
        logoWidth = logoBitmap.getWidth();

        scaledBitmap = BitmapFactory.decodeResource(getResources(), MipmapIds.logo_2021);

        scrollOffset = 0;
        scrollStep = 1;

        verticalSpeed = 0f;

        fpsPaint = new Paint();

        frameCount = 0;
        fps = 0;

        lastFpsTime = 0;
        lastFrameEnd = 0;

        fpsPaint.setTextSize(30);

        getHolder().addCallback(this);
        setFocusable(true);



    }


    public void onDraw(Canvas canvas){
        super.onDraw(canvas);

        // Splits the frame at scrollOffset. With a width of 1080 and an offset of 100, columns
        // 0–980 of the scaled image fill 100–1080, and columns 980–1080 of the mirror fill 0–100.
        // The mirror's right edge matches the image's left edge, so there is no visible seam.
        Rect left = new Rect(0, 0, bitmapWidth - scrollOffset, bitmapHeight);
        Rect leftdest = new Rect(scrollOffset, 0, bitmapWidth, bitmapHeight);
        Rect right = new Rect(bitmapWidth - scrollOffset, 0, bitmapWidth, bitmapHeight);
        Rect rightdest = new Rect(0, 0, scrollOffset, bitmapHeight);

        if(!flipped) {
            canvas.drawBitmap(scaledBitmap, left, leftdest, null);
            canvas.drawBitmap(mirroredBitmap, right, rightdest, null);
        } else{
            canvas.drawBitmap(scaledBitmap, right, rightdest, null);
            canvas.drawBitmap(mirroredBitmap, left, leftdest, null);
        }

        scrollOffset += scrollStep;
        // Just before the reset, the frame shows the whole mirror, which is exactly where the
        // flipped layout starts, so swapping the roles causes no jump.
        if(scrollOffset >= bitmapWidth){
            scrollOffset = 0;
            flipped = !flipped;
        }

        if(!dragging) {
            logoY += (int) verticalSpeed;
            // Speed reverses only once logoY passes the bottom minus the logo height, and gravity
            // of 0.2 keeps being added after that. The int cast truncates, so speeds between -1
            // and 1 leave the logo where it is.
            if(logoY > height - logoHeight){
                verticalSpeed *= -1;
            }
            verticalSpeed += gravity;
        }



        // The test compares the value before the increment, so rotation runs from 0 to 361 and
        // then resets to 0.
        if(rotation++ > 360)
            rotation = 0;
        canvas.save();
        canvas.rotate(rotation,logoX + logoWidth / 2, logoY + logoHeight / 2);
        canvas.drawBitmap(logoBitmap, logoX, logoY, null);
        canvas.restore();

        currentTime = System.currentTimeMillis();
        canvas.drawText(fps + " fps", 40, 70, fpsPaint);
        frameCount++;
        // The text shows the count from the last finished window of more than a second, so it
        // reads 0 during the first second.
        if(currentTime - lastFpsTime > 1000){
            lastFpsTime = currentTime;
            fps = frameCount;
            frameCount = 0;
        }


    }

    public void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // Rescales the current scaledBitmap, so each size change resamples the previous result.
        scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap, w, h, true);
        bitmapWidth = scaledBitmap.getWidth();
        bitmapHeight = scaledBitmap.getHeight();

        Matrix matrix = new Matrix();
        matrix.setScale(-1, 1);

        mirroredBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);

        logoX = width/2 - logoWidth / 2;
        // The logo starts centred across the width and 50 pixels above the top, so it falls into
        // view.
        logoY = -50;
    }


    synchronized public boolean onTouchEvent(MotionEvent e){
        final int action = e.getAction();


        // A press moves the logo's centre under the finger and pauses gravity; on release the logo
        // drops from rest.
        if(action == MotionEvent.ACTION_DOWN){

            logoX = (int)e.getX() - logoWidth/2;
            logoY = (int)e.getY() - logoHeight/2;

            dragging = true;
        } else if(action == MotionEvent.ACTION_UP){

            dragging = false;
            verticalSpeed = 0;
        } else if(action == MotionEvent.ACTION_MOVE){

            logoX = (int)e.getX() - logoWidth/2;
            logoY = (int)e.getY() - logoHeight/2;

        }


        // Returning true keeps the gesture's MOVE and UP events coming to this view.
        return true;
    }


    public void surfaceCreated(SurfaceHolder holder)
    {

        // A Thread cannot be started twice, so each new surface gets a new RenderThread.
        renderThread = new RenderThread(getHolder(), this);

        renderThread.setRunning(true);

        renderThread.start();



    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height){ }

    public void surfaceDestroyed(SurfaceHolder holder){
        boolean retry = true;
        renderThread.setRunning(false);
        // Retries join after each interrupt, so the method returns only after the thread has left
        // its loop and stopped drawing on the destroyed surface.
        while(retry){
            try{
                renderThread.join();
                retry = false;
            } catch(InterruptedException e){

            }
        }
    }
}
