/*
 * Shows a 21 by 35 pixel icon in a system overlay window that neither takes focus nor receives
 * touches, starting at the screen's center. The static initializer fills the pixel table once, and
 * the constructor turns it into a bitmap and adds the window right away. moveBy changes the shared
 * layout params on the calling thread and posts UpdateIconRunnable; show and hide post
 * ShowIconRunnable and HideIconRunnable to a main-looper handler. Those runnables read the
 * package-visible view, windowManager and layoutParams fields, and each does nothing once remove
 * has set view to null.
 */
package com.zentevio.tv.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

public final class FloatingIcon {
    // 21 x 35 ARGB pixels of the icon
    private static final int ICON_PIXELS[];

    /**
     * Unlike the other operations, the window is added here on the calling thread rather than
     * through the handler.
     */
    public FloatingIcon(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // FLAG_LAYOUT_NO_LIMITS lets the window sit partly past the screen edges, and
        // FLAG_KEEP_SCREEN_ON keeps the display awake while the icon is attached.
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        // layoutParams.x and y are the icon's top-left corner measured from the screen's top-left.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        Point point = new Point();
        Display display = windowManager.getDefaultDisplay();
        // getRealSize is called through reflection; if that call fails for any reason, getWidth
        // and getHeight supply the size, which may leave out areas taken by system decorations.
        try {
            display.getClass().getMethod("getRealSize", Point.class).invoke(display, point);
        } catch (Exception exception) {
            point.x = display.getWidth();
            point.y = display.getHeight();
        }
        screenWidth = point.x;
        screenHeight = point.y;
        // On a 1920 by 1080 screen the icon's top-left corner starts at (960, 540).
        layoutParams.x = screenWidth / 2;
        layoutParams.y = screenHeight / 2;
        ImageView imageview = new ImageView(context);
        // The pixel array is read row by row, 21 values per row, for 35 rows.
        imageview.setImageBitmap(Bitmap.createBitmap(ICON_PIXELS, 21, 35, Bitmap.Config.ARGB_8888));
        if (view != null)
            windowManager.removeView(view);
        view = imageview;
        // With both anchors at 0, moveBy keeps x within 0 to screenWidth and y within 0 to
        // screenHeight.
        anchorX = 0;
        anchorY = 0;
        // The window is added last, once the position and view are ready, so it first appears at
        // the center.
        windowManager.addView(view, layoutParams);
    }

    /**
     * Copies into the caller's Point the values last set by moveBy, even if the posted window
     * update has not run yet.
     */
    public final void getPosition(Point point) {
        point.x = layoutParams.x;
        point.y = layoutParams.y;
    }

    // Moves the icon by the given offset, kept within the screen.
    public final void moveBy(int dx, int dy) {
        // Example on a 1920 by 1080 screen with zero anchors: from (1900, 10), moveBy(50, -30)
        // gives 1950 and -20, which clamp to 1920 and 0.
        int x = layoutParams.x + dx;
        int y = layoutParams.y + dy;
        if (anchorX + x < 0) {
            x = -anchorX;
        } else if (anchorX + x > screenWidth) {
            x = screenWidth - anchorX;
        }
        if (anchorY + y < 0) {
            y = -anchorY;
        } else if (anchorY + y > screenHeight) {
            y = screenHeight - anchorY;
        }
        // The new position is written at once on the calling thread, so several calls add up
        // before any posted update runs; each update then applies whatever the params hold at that
        // moment.
        layoutParams.x = x;
        layoutParams.y = y;
        handler.post(updateRunnable);
    }

    public final void show() {
        // -1 leaves the icon showing until hide, remove, or a later show with a duration.
        show(-1);
    }

    // Shows the icon; a non-negative duration hides it again after that many milliseconds.
    public final void show(int duration) {
        // Cancels every pending hide, whether timed or posted by hide, so an earlier
        // show(duration) cannot hide the icon early. Example: show(3000), then show(3000) two
        // seconds later, hides it at five seconds, not three.
        handler.removeCallbacks(hideRunnable);
        handler.post(showRunnable);
        if (duration >= 0) {
            // The delay counts from this call; a duration of 0 queues the hide right behind the
            // show, so the icon is hidden again almost at once.
            handler.postDelayed(hideRunnable, duration);
        }
    }

    public final void hide() {
        // Nothing is cancelled here; a later show removes this pending hide if it has not run yet.
        handler.post(hideRunnable);
    }

    public final void remove() {
        // Runs on the calling thread, not through the handler.
        windowManager.removeView(view);
        view = null;
    }

    /**
     * Package-visible, like layoutParams and view, so the icon runnables can reach them.
     */
    WindowManager windowManager;
    /**
     * Single instances are kept so that removeCallbacks can match the earlier posts.
     */
    private Runnable showRunnable = new ShowIconRunnable(this);
    private Runnable hideRunnable = new HideIconRunnable(this);
    /**
     * Offsets added to the position before clamping; only the constructor assigns them, and it
     * sets both to 0.
     */
    private int anchorX;
    private int anchorY;
    private final int screenWidth;
    private final int screenHeight;
    private Runnable updateRunnable = new UpdateIconRunnable(this);
    WindowManager.LayoutParams layoutParams;
    View view;
    /**
     * Bound to the main looper, so every posted view change runs on the main thread, whichever
     * thread calls show, hide or moveBy.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    static {
        // 735 is 21 times 35. The pixel at row r, column c sits at index r * 21 + c, and any entry
        // left unassigned keeps Java's default 0, which is fully transparent in ARGB_8888.
        int[] pixels = new int[735];
        // Row 0, column 0 is the only value set in the first row.
        pixels[0] = -9276814;
        pixels[21] = -9276814;
        pixels[22] = -9276814;
        pixels[42] = -9276814;
        // Each assignment's row and column follow from its index: 43 is row 2, column 1, since 2 *
        // 21 + 1 = 43.
        pixels[43] = -1;
        pixels[44] = -9276814;
        pixels[63] = -9276814;
        pixels[64] = -1;
        pixels[65] = -1;
        pixels[66] = -9276814;
        pixels[84] = -9276814;
        pixels[85] = -1;
        pixels[86] = -1;
        pixels[87] = -1;
        pixels[88] = -9276814;
        pixels[105] = -9276814;
        pixels[106] = -1;
        pixels[107] = -4074522;
        pixels[108] = -1;
        pixels[109] = -1;
        pixels[110] = -9276814;
        pixels[126] = -9276814;
        pixels[127] = -1;
        pixels[128] = -4074522;
        pixels[129] = -1;
        pixels[130] = -1;
        pixels[131] = -1;
        pixels[132] = -9276814;
        pixels[147] = -9276814;
        pixels[148] = -1;
        pixels[149] = -4074522;
        pixels[150] = -4074522;
        pixels[151] = -1;
        pixels[152] = -1;
        pixels[153] = -1;
        pixels[154] = -9276814;
        pixels[168] = -9276814;
        pixels[169] = -1;
        pixels[170] = -4074522;
        pixels[171] = -4074522;
        pixels[172] = -1;
        pixels[173] = -1;
        pixels[174] = -1;
        pixels[175] = -1;
        pixels[176] = -9276814;
        pixels[189] = -9276814;
        pixels[190] = -1;
        pixels[191] = -4074522;
        pixels[192] = -4074522;
        pixels[193] = -4074522;
        pixels[194] = -1;
        pixels[195] = -1;
        pixels[196] = -1;
        pixels[197] = -1;
        pixels[198] = -9276814;
        pixels[210] = -9276814;
        pixels[211] = -1;
        pixels[212] = -4074522;
        pixels[213] = -4074522;
        pixels[214] = -4074522;
        pixels[215] = -1;
        pixels[216] = -1;
        pixels[217] = -1;
        pixels[218] = -1;
        pixels[219] = -1;
        pixels[220] = -9276814;
        pixels[231] = -9276814;
        pixels[232] = -1;
        pixels[233] = -4074522;
        pixels[234] = -4074522;
        pixels[235] = -4074522;
        pixels[236] = -4074522;
        pixels[237] = -1;
        pixels[238] = -1;
        pixels[239] = -1;
        pixels[240] = -1;
        pixels[241] = -1;
        pixels[242] = -9276814;
        pixels[252] = -9276814;
        pixels[253] = -1;
        pixels[254] = -4074522;
        pixels[255] = -4074522;
        pixels[256] = -4074522;
        pixels[257] = -4074522;
        pixels[258] = -1;
        pixels[259] = -1;
        pixels[260] = -1;
        pixels[261] = -1;
        pixels[262] = -1;
        pixels[263] = -1;
        pixels[264] = -9276814;
        pixels[273] = -9276814;
        pixels[274] = -1;
        pixels[275] = -4074522;
        pixels[276] = -4074522;
        pixels[277] = -4074522;
        pixels[278] = -4074522;
        pixels[279] = -4074522;
        pixels[280] = -1;
        pixels[281] = -1;
        pixels[282] = -1;
        pixels[283] = -1;
        pixels[284] = -1;
        pixels[285] = -1;
        pixels[286] = -9276814;
        pixels[294] = -9276814;
        pixels[295] = -1;
        pixels[296] = -4074522;
        pixels[297] = -4074522;
        pixels[298] = -4074522;
        pixels[299] = -4074522;
        pixels[300] = -4074522;
        pixels[301] = -1;
        pixels[302] = -1;
        pixels[303] = -1;
        pixels[304] = -1;
        pixels[305] = -1;
        pixels[306] = -1;
        pixels[307] = -1;
        pixels[308] = -9276814;
        pixels[315] = -9276814;
        pixels[316] = -1;
        pixels[317] = -4074522;
        pixels[318] = -4074522;
        pixels[319] = -4074522;
        pixels[320] = -4074522;
        pixels[321] = -4074522;
        pixels[322] = -4074522;
        pixels[323] = -1;
        pixels[324] = -1;
        pixels[325] = -1;
        pixels[326] = -1;
        pixels[327] = -1;
        pixels[328] = -1;
        pixels[329] = -1;
        pixels[330] = -9276814;
        pixels[336] = -9276814;
        pixels[337] = -1;
        pixels[338] = -4074522;
        pixels[339] = -4074522;
        pixels[340] = -4074522;
        pixels[341] = -4074522;
        pixels[342] = -4074522;
        pixels[343] = -4074522;
        pixels[344] = -1;
        pixels[345] = -1;
        pixels[346] = -1;
        pixels[347] = -1;
        pixels[348] = -1;
        pixels[349] = -1;
        pixels[350] = -1;
        pixels[351] = -1;
        pixels[352] = -9276814;
        pixels[357] = -9276814;
        pixels[358] = -1;
        pixels[359] = -4074522;
        pixels[360] = -4074522;
        pixels[361] = -4074522;
        pixels[362] = -4074522;
        pixels[363] = -4074522;
        pixels[364] = -4074522;
        pixels[365] = -4074522;
        pixels[366] = -1;
        pixels[367] = -1;
        pixels[368] = -1;
        pixels[369] = -1;
        pixels[370] = -1;
        pixels[371] = -1;
        pixels[372] = -1;
        pixels[373] = -1;
        pixels[374] = -9276814;
        pixels[378] = -9276814;
        pixels[379] = -1;
        pixels[380] = -4074522;
        pixels[381] = -4074522;
        pixels[382] = -4074522;
        pixels[383] = -4074522;
        pixels[384] = -4074522;
        pixels[385] = -4074522;
        pixels[386] = -4074522;
        pixels[387] = -1;
        pixels[388] = -1;
        pixels[389] = -1;
        pixels[390] = -1;
        pixels[391] = -1;
        pixels[392] = -1;
        pixels[393] = -1;
        pixels[394] = -1;
        pixels[395] = -1;
        pixels[396] = -9276814;
        // 398 is row 18, column 20, the last column; 399 starts row 19.
        pixels[398] = 129414838;
        pixels[399] = -9276814;
        pixels[400] = -1;
        pixels[401] = -4074522;
        pixels[402] = -4074522;
        pixels[403] = -4074522;
        pixels[404] = -4074522;
        pixels[405] = -4074522;
        pixels[406] = -4074522;
        pixels[407] = -4074522;
        pixels[408] = -1;
        pixels[409] = -1;
        pixels[410] = -9276814;
        pixels[411] = -9276814;
        pixels[412] = -9276814;
        pixels[413] = -9276814;
        pixels[414] = -9276814;
        pixels[415] = -9276814;
        pixels[416] = -9276814;
        pixels[417] = -9276814;
        pixels[418] = -9276814;
        pixels[419] = 899982500;
        // 420 = 20 * 21, so this begins row 20.
        pixels[420] = -9276814;
        pixels[421] = -1;
        pixels[422] = -4074522;
        pixels[423] = -4074522;
        pixels[424] = -4074522;
        pixels[425] = -4074522;
        pixels[426] = -4074522;
        pixels[427] = -4074522;
        pixels[428] = -4074522;
        pixels[429] = -4074522;
        pixels[430] = -1;
        pixels[431] = -9276814;
        pixels[432] = 1083413395;
        pixels[433] = 600163781;
        pixels[434] = 600163781;
        pixels[435] = 600163781;
        pixels[436] = 600163781;
        pixels[437] = 599637437;
        pixels[438] = 600163781;
        pixels[439] = 650758601;
        pixels[440] = 184549375;
        pixels[441] = -9276814;
        pixels[442] = -1;
        pixels[443] = -4074522;
        pixels[444] = -4074522;
        pixels[445] = -4074522;
        pixels[446] = -4074522;
        pixels[447] = -1;
        pixels[448] = -1;
        pixels[449] = -4074522;
        pixels[450] = -4074522;
        pixels[451] = -1;
        pixels[452] = -9276814;
        // Indices 453 to 461 are skipped, so row 21 ends in nine transparent pixels.
        pixels[462] = -9276814;
        pixels[463] = -1;
        pixels[464] = -4074522;
        pixels[465] = -4074522;
        pixels[466] = -4074522;
        pixels[467] = -1;
        pixels[468] = -9276814;
        pixels[469] = -9276814;
        pixels[470] = -1;
        pixels[471] = -4074522;
        pixels[472] = -4074522;
        pixels[473] = -1;
        pixels[474] = -9276814;
        pixels[475] = 281001919;
        pixels[483] = -9276814;
        pixels[484] = -1;
        pixels[485] = -4074522;
        pixels[486] = -4074522;
        pixels[487] = -1;
        pixels[488] = -9276814;
        pixels[491] = -9276814;
        pixels[492] = -1;
        pixels[493] = -4074522;
        pixels[494] = -1;
        pixels[495] = -9276814;
        pixels[504] = -9276814;
        pixels[505] = -1;
        pixels[506] = -4074522;
        pixels[507] = -1;
        pixels[508] = -9276814;
        pixels[509] = 324096337;
        pixels[512] = -9276814;
        pixels[513] = -1;
        pixels[514] = -4074522;
        pixels[515] = -1;
        pixels[516] = -1;
        pixels[517] = -9276814;
        pixels[525] = -9276814;
        pixels[526] = -1;
        pixels[527] = -1;
        pixels[528] = -9276814;
        pixels[529] = 374427985;
        pixels[533] = -9276814;
        pixels[534] = -1;
        pixels[535] = -4074522;
        pixels[536] = -4074522;
        pixels[537] = -1;
        pixels[538] = -9276814;
        pixels[539] = 142639232;
        pixels[546] = -9276814;
        pixels[547] = -1;
        pixels[548] = -9276814;
        pixels[549] = 408245589;
        pixels[553] = 695629430;
        pixels[555] = -9276814;
        pixels[556] = -1;
        pixels[557] = -4074522;
        pixels[558] = -1;
        pixels[559] = -1;
        pixels[560] = -9276814;
        pixels[567] = -9276814;
        pixels[568] = -9276814;
        pixels[569] = 441997400;
        pixels[576] = -9276814;
        pixels[577] = -1;
        pixels[578] = -4074522;
        pixels[579] = -1;
        pixels[580] = -1;
        pixels[581] = -9276814;
        pixels[588] = -9276814;
        pixels[589] = 727275865;
        pixels[598] = -9276814;
        pixels[599] = -1;
        pixels[600] = -4074522;
        pixels[601] = -1;
        pixels[602] = -9276814;
        pixels[619] = -9276814;
        pixels[620] = -1;
        pixels[621] = -4074522;
        pixels[622] = -1;
        pixels[623] = -1;
        pixels[624] = -9276814;
        pixels[640] = -9276814;
        pixels[641] = -1;
        pixels[642] = -4074522;
        pixels[643] = -1;
        pixels[644] = -1;
        pixels[645] = -9276814;
        pixels[646] = 557200950;
        pixels[662] = -9276814;
        pixels[663] = -1;
        pixels[664] = -4074522;
        pixels[665] = -1;
        pixels[666] = -1;
        pixels[667] = -9276814;
        pixels[683] = -9276814;
        pixels[684] = -1;
        pixels[685] = -4074522;
        pixels[686] = -1;
        pixels[687] = -1;
        pixels[688] = -9276814;
        pixels[705] = -9276814;
        pixels[706] = -1;
        pixels[707] = -1;
        pixels[708] = -1;
        pixels[709] = -1;
        pixels[710] = -9276814;
        pixels[726] = -9276814;
        pixels[727] = -9276814;
        pixels[728] = -9276814;
        pixels[729] = -9276814;
        pixels[730] = -9276814;
        pixels[731] = -9276814;
        // 732 is row 34, column 18; indices 733 and 734, the last two of that row, stay 0.
        pixels[732] = 93952409;
        // The field is assigned only after every entry is written, and class initialization
        // finishes before any constructor reads it.
        ICON_PIXELS = pixels;
    }

}
