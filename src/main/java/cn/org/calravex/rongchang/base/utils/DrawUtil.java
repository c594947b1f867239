/*
 * Builds map marker images and prepares photos for upload. getDrawMarker draws a count onto a
 * cluster background, and the two getStatusBitmap overloads pick a marker image by looking for a
 * code inside a type string. compressImage chains decoding, compressQuality, rotaingImageView and
 * bitmapToFile, which writes a JPEG under the external storage root. scaleBitmap and
 * rotaingImageView recycle the input bitmap once they have made a new one, so callers must not
 * draw the passed bitmap again. The static methods need no instance, while the photo methods are
 * reached through getInstance().
 */
package cn.org.calravex.rongchang.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Environment;
import android.util.Log;

import cn.org.calravex.rongchang.R;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.speech.utils.LogUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DrawUtil {

    private static final String TAG = DrawUtil.class.getSimpleName();
    /**
     * Eager singleton with no fields of its own, so every caller shares one stateless object.
     */
    private static final DrawUtil instance = new DrawUtil();

    private DrawUtil() {

    }

    public static DrawUtil getInstance() {
        return instance;
    }

    /**
     * 绘制polymerization-点的聚合
     * @param context
     * @param markerNum
     */
    public static Bitmap getDrawMarker(Context context, int markerNum) {

        Paint textPaint = null;
        // Density turns the dp font sizes below into pixels, e.g. a size of 14 at density 3 gives
        // 42 px.
        float scale = context.getResources().getDisplayMetrics().density;

        // 生成markerbitmap
        String markerStr = String.valueOf(markerNum);
        // The font size follows the digit count: 1 gives 14, 2 gives 12, 3 gives 10, 4 gives 8,
        // and any other length keeps 14 with the full text. Five digits use 9 and keep only the
        // first digit plus "万+", so 23456 shows "2万+". A minus sign counts as a character, so -5
        // takes the two-digit size.
        int fontSize = 14;
        if (markerStr.length() == 2) {
            fontSize = 12;
        }
        if (markerStr.length() == 3) {
            fontSize = 10;
        }
        if (markerStr.length() == 4) {
            fontSize = 8;
        }
        if (markerStr.length() == 5) {
            fontSize = 9;
            markerStr = markerStr.charAt(0) + "万+";
        }

        // The background is decoded again on every call, and the output bitmap takes its width and
        // height.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_poi_meger);

        // 绘制数字
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        Bitmap itemIconBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(itemIconBitmap);

        textPaint = new Paint();
        textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        textPaint.setTextAlign(Paint.Align.CENTER);
        float textSize = fontSize * scale;
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.WHITE);

        // 绘制聚合点背景图
        Rect tempSrc = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); // 矩形原图的大小,从0,0点开始
        Rect tempDest = new Rect(0, 0, bitmapWidth, bitmapHeight);
        // The source and destination rectangles are equal, so the background is copied without
        // scaling.
        canvas.drawBitmap(bitmap, tempSrc, tempDest, textPaint);
        Rect textBounds = new Rect();
        textPaint.getTextBounds(markerStr, 0, markerStr.length(), textBounds);

        int labelX = tempSrc.centerX();
        // The baseline is a fixed 40 px plus half the text height, whatever the bitmap size or
        // density. For example, a text height of 30 puts the baseline at 55.
        int labelY = 40+ textBounds.height() / 2;
        canvas.drawText(markerStr, labelX, labelY, textPaint);
        return itemIconBitmap;
    }

    /**
     * The checks run in order and the first substring match wins, so "WCR-ORG" gets the WCR icon.
     * WFS, WMD, WWL and any unmatched code share the ic_wcr_poi2 image. A null typeCode throws
     * NullPointerException.
     */
    public static BitmapDescriptor getStatusBitmap(String typeCode) {
        if (typeCode.contains("WCR")) {
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_wcr_poi2);
        } else if (typeCode.contains("WDF")) {
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_wdf_poi2);
        } else if (typeCode.contains("WFS")) {
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_wcr_poi2);
        } else if (typeCode.contains("WLX")) {
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_poi_wlx2);
        } else if (typeCode.contains("WLY")) {
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_poi_wly2);
        } else if (typeCode.contains("WMD")) {
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_wcr_poi2);
        } else if (typeCode.contains("WSJ")) {
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_poi_wsj2);
        } else if (typeCode.contains("WWC")) {
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_poi_wwc2);
        } else if (typeCode.contains("WWD")) {
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_poi_wwd2);
        } else if (typeCode.contains("WWJ")) {
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_poi_wwj2);
        } else if (typeCode.contains("WWK")) {
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_poi_wwk2);
        } else if (typeCode.contains("WWL")) {
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_wcr_poi2);
        } else if (typeCode.contains("WWM")) {
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_poi_wwm2);
        } else if (typeCode.contains("WWT")) {
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_poi_wwt2);
        } else if (typeCode.contains("WYS")) {
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_poi_wys2);
        } else if (typeCode.contains("WZL")) {
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_poi_wzl2);
        }else if (typeCode.contains("ORG")) {
            return BitmapDescriptorFactory.fromResource(R.mipmap.ic_poi_org2);
        }
        return BitmapDescriptorFactory.fromResource(R.mipmap.ic_wcr_poi2);
    }

    /**
     * Uses the same order as the descriptor overload but decodes a new Bitmap on each call. WFS,
     * WMD, WWL and unmatched codes fall back to ic_wza_poi here.
     */
    public static Bitmap getStatusBitmap(Context context, String typeCode) {
        if (typeCode.contains("WCR")) {
            return BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_poi_wcr);
        } else if (typeCode.contains("WDF")) {
            return BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_poi_wdf);
        } else if (typeCode.contains("WFS")) {
            return BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_wza_poi);
        } else if (typeCode.contains("WLX")) {
            return BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_poi_wlx);
        } else if (typeCode.contains("WLY")) {
            return BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_poi_wly);
        } else if (typeCode.contains("WMD")) {
            return BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_wza_poi);
        } else if (typeCode.contains("WSJ")) {
            return BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_poi_wsj);
        } else if (typeCode.contains("WWC")) {
            return BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_poi_wwc);
        } else if (typeCode.contains("WWD")) {
            return BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_poi_wwd);
        } else if (typeCode.contains("WWJ")) {
            return BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_poi_wwj);
        } else if (typeCode.contains("WWK")) {
            return BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_poi_wwk);
        } else if (typeCode.contains("WWL")) {
            return BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_wza_poi);
        } else if (typeCode.contains("WWM")) {
            return BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_poi_wwm);
        } else if (typeCode.contains("WWT")) {
            return BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_poi_wwt);
        } else if (typeCode.contains("WYS")) {
            return BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_poi_wys);
        } else if (typeCode.contains("WZL")) {
            return BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_poi_wzl);
        } else if (typeCode.contains("ORG")) {
            return BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_poi_org);
        }
        return BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_wza_poi);
    }

    public static Bitmap getSearchPoi(Context context){
        return BitmapFactory.decodeResource(context.getResources(),R.mipmap.ic_search_poi);
    }

    public static Bitmap getSearchPoi2(Context context){
        return BitmapFactory.decodeResource(context.getResources(),R.mipmap.ic_search_poi2);
    }

    /**
     * 缩放Bitmap图片
     *
     * @param origin 原图
     * @param ratio  比例
     * @return 新的bitmap
     */
    public static Bitmap scaleBitmap(Bitmap origin, float ratio) {
        // A null input gives null. Otherwise both axes are scaled by ratio without filtering, e.g.
        // 100x60 at 0.5 gives 50x30.
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        // The source is recycled after the copy, so the caller's reference to it can no longer be
        // drawn.
        if (!origin.isRecycled()) {
            origin.recycle();
        }
        return newBM;
    }


    /**
     * Decodes the file, shrinks it to a JPEG quality under the size limits, turns it 90 degrees
     * and saves it as veid plus ".png". decodeFile returns null for an unreadable path, and that
     * null then reaches image.compress inside compressQuality.
     */
    public File compressImage(String filePath, String veid) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        // The angle is always 90, whatever the photo's own orientation.
        int digree = 90;
        bitmap = compressQuality(bitmap);
        bitmap = rotaingImageView(digree, bitmap);
        File file = bitmapToFile(bitmap, veid + ".png");
        return file;
    }

    public Bitmap rotaingImageView(int angle, Bitmap originBitmap) {
        Bitmap decodedBitmap = null;
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        try {
            // Filtering is on, so the rotated pixels are smoothed; for 90 degrees the width and
            // height swap.
            decodedBitmap = Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(), originBitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError error) {
            // If memory runs out, the error is logged and the original bitmap is returned
            // unrotated.
            Log.e(TAG, error.getMessage(), error);
        }
        Bitmap result = (decodedBitmap != null) ? decodedBitmap : originBitmap;
        // The input is recycled only when a new bitmap replaced it, so on failure the caller gets
        // its own bitmap back still usable.
        if (originBitmap != result) {
            originBitmap.recycle();
        }
        return result;
    }

    public File bitmapToFile(Bitmap bitmap, String filename) {
        File file = null;
        BufferedOutputStream bos = null;
        try {
            // When storage is not mounted, getSDPath gives "", so the folder becomes "/RongChang/"
            // at the filesystem root.
            String path = getSDPath() + "/RongChang/";
            File destDir = new File(path);
            if (!destDir.exists()) {
                // mkdir makes only this last folder level, and its result is not checked.
                destDir.mkdir();
            }
            // The File object exists before any write, so it is returned even when a later write
            // fails.
            file = new File(path + filename);

            bos = new BufferedOutputStream(new FileOutputStream(file));

            //把位图输出到指定的文件中
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally, so the descriptor is released on both success and
            // failure.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return file;
    }

    /**
     * Returns the external storage root as text, or "" when the state is anything but mounted.
     */
    public String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); //判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();//获取根目录
        }
        return sdDir == null ? "" : sdDir.toString();
    }

    /**
     * 质量压缩
     *
     * @param image
     * @return
     */
    public Bitmap compressQuality(Bitmap image) {
        // Starts from a JPEG at quality 100 and measures sizes in whole KB by integer division, so
        // 1024.9 KB counts as 1024.
        int quality = 90;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Above 1024 KB, this loop re-encodes at 90, 70, 50 and then 30, and stops once quality
        // falls below 20. Each pass restarts from the original bitmap, not the last JPEG.
        while (baos.toByteArray().length / 1024 > 1024) {    //循环判断如果压缩后图片是否大于1024kb,大于继续压缩
            LogUtil.i("图片循环压缩--->" + baos.toByteArray().length / 1024);
            if (quality < 20) {
                break;
            }
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);//这里压缩quality%，把压缩后的数据存放到baos中
            quality -= 20;
        }
        // Carries on from whatever quality the first loop left, stepping down by 10 while the
        // result stays above 500 KB. For example, if 90 already gave 800 KB, it tries 70, 60 and
        // so on down to 10.
        while (baos.toByteArray().length / 1024 > 500) {    //循环判断如果压缩后图片是否大于500kb,大于继续压缩
            LogUtil.i("图片循环压缩--->" + baos.toByteArray().length / 1024);
            if (quality < 10) {
                break;
            }
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);//这里压缩quality%，把压缩后的数据存放到baos中
            quality -= 10;
        }
        while (baos.toByteArray().length / 1024 > 500) {    //循环判断如果压缩后图片是否大于500kb,大于继续压缩
            LogUtil.i("图片循环压缩--->" + baos.toByteArray().length / 1024);
            if (quality < 3) {
                break;
            }
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);//这里压缩quality%，把压缩后的数据存放到baos中
            quality -= 3;
        }
        // The final bytes are decoded into a new bitmap. It has the same dimensions but carries
        // the JPEG losses, and the input image is left unrecycled.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }

}
