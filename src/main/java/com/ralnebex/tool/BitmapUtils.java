/*
 * Image helpers for Android: scaling a Bitmap, attaching a drawable to a TextView, wrapping a
 * Bitmap as a Drawable, and rebuilding a Bitmap from text holding byte values. The two text
 * decoders split the string with split, parse each piece as a signed byte and hand the array to
 * BitmapFactory. CreateBitmapWithStrInfo_ByStr can also paint a caption onto the result through
 * createStrBitmap.
 */
package com.ralnebex.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class BitmapUtils {
	/**
	 * Scales each axis independently; for example, a 200x100 image asked for 100x100 gets factors
	 * 0.5 and 1.0, and filtering is on for smoother output.
	 */
	public static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) { 
        // 获取这个图片的宽和高 
        float width = bgimage.getWidth(); 
        float height = bgimage.getHeight(); 
        // 创建操作图片用的matrix对象 
        Matrix matrix = new Matrix(); 
        // 计算宽高缩放率 
        float scaleWidth = ((float) newWidth) / width; 
        float scaleHeight = ((float) newHeight) / height; 
        // 缩放图片动作 
        matrix.postScale(scaleWidth, scaleHeight); 
        return Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true); 
    }
	
	//设置图片按钮的图片  
    public static void setTxtBtnDrawables(Context cont, TextView textView, int drawableResId) {   
    	Drawable drawable = cont.getResources().getDrawable(drawableResId);   
       // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
       // minimum size here; the drawable goes on the left side only.
       drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());    
       textView.setCompoundDrawables(drawable, null, null, null);   
   }
    
    public static Drawable bitMap_to_drawable(Context cont, Bitmap bp){
		return new BitmapDrawable(cont.getResources(),bp);   
	}
	
	/**
 	 * 将逗号分隔的字节字符串转化为Bitmap
 	 * @param strBitmap 逗号分隔的字节字符串
 	 * @return 转换完成的Bitmap对象
 	 */
 	public static Bitmap stringToBitmap(String strBitmap){
 	 	Bitmap bitmap = null;
 	 	try {
 		 	if(strBitmap != null){
 		 	        String[] imagetemp;
 		 	        // A string with no comma is treated as a single byte value.
 		 	        if (strBitmap.contains(",")) {
 		 	            imagetemp = split(strBitmap, ",");
 		 	        } else {
 		 	            imagetemp = split(strBitmap, null);
 		 	        }
 		 	        byte[] bitmapArray = new byte[imagetemp.length];
 		 	        for (int i = 0; i < imagetemp.length; i++) {
 		 	            // Byte.parseByte accepts only -128 to 127, so "255" throws
 		 	            // NumberFormatException, which reaches the caller because only
 		 	            // OutOfMemoryError is caught here.
 		 	            bitmapArray[i] = Byte.parseByte(imagetemp[i]);
 		 	        }
 		 	  		// decodeByteArray returns null when the bytes are not a decodable image; null
 		 	  		// is also returned for null input or when memory runs out.
 		 	  		bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
 		 	}
 	 	} catch(OutOfMemoryError e){
 	 		
 	 	}
 	    return bitmap;
 	}
 	
 	/**
 	 * 将逗号分隔的字节字符串转为带产品信息的Bitmap
 	 * @param strBitmap 逗号分隔的字节字符串
 	 * @param strInfo 要写入的文字，为null时不写
 	 * @return 转换完成的Bitmap对象
 	 */
 	public static Bitmap CreateBitmapWithStrInfo_ByStr(String strBitmap, String strInfo){
 		// Any Exception ends in a null return, including a null strBitmap, an out-of-range byte,
 		// or a null decode result reaching createStrBitmap.
 		Bitmap bitmap = null;
 	 	try {
	         String[] imagetemp;
	         if (strBitmap.contains(",")) {
	             imagetemp = split(strBitmap, ",");
	         } else {
	             imagetemp = split(strBitmap, null);
	         }
	         byte[] bitmapArray = new byte[imagetemp.length];
	         for (int i = 0; i < imagetemp.length; i++) {
	             bitmapArray[i] = Byte.parseByte(imagetemp[i]);
	         }
	   		Bitmap srcBitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
	   		if(null != strInfo){
	   			bitmap = createStrBitmap(srcBitmap, strInfo);
	   		} else {
	   			bitmap = srcBitmap;
	   		}
 	   	} catch (Exception e) {
 		}
   
 	  return bitmap;
 	}
 	
 	private static Bitmap createStrBitmap(Bitmap photo, String strInfo){
 		int width, hight;
 		width = photo.getWidth();
 		hight = photo.getHeight();
 		// The copy has the source's exact size, so src and dst below cover the same area and the
 		// image is drawn unscaled.
 		Bitmap icon = Bitmap.createBitmap(width, hight, Bitmap.Config.ARGB_8888);
 		Canvas canvas = new Canvas(icon);
 		Paint photoPaint = new Paint();
 		photoPaint.setDither(true);
 		photoPaint.setFilterBitmap(true);
 		Rect src = new Rect(0, 0, photo.getWidth(), photo.getHeight());
 		Rect dst = new Rect(0, 0, width, hight);
 		canvas.drawBitmap(photo, src, dst, photoPaint);

 		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG| Paint.DEV_KERN_TEXT_FLAG);
 		textPaint.setTextSize(22.0f);
 		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
 		textPaint.setColor(Color.RED);
         // The text baseline starts at x=70, y=50 in pixels, in bold red at size 22, at the same
         // spot whatever the image size.
         canvas.drawText(strInfo, 70.0f, 50.0f, textPaint);  // 在 70,50 坐标開始写入文字
         
 		canvas.save(Canvas.ALL_SAVE_FLAG);
 		canvas.restore(); 
 		return icon; 
 	}

     
     /**
      * 分割字符串，拆分后的空值会被丢弃
      */
     public static String[] split(String s, String token){
         // A null input gives null; a null token or an empty string returns a one-element array
         // holding s unchanged.
         if(s == null){
             return null;
         }else if(token == null || s.length() == 0){
             return new String[]{s};
         }else{
             // The buffer starts with room for four pieces, doubles whenever it fills, and is
             // trimmed to the exact count at the end.
             String[] tmp = new String[4];
             int idx = 0;
             String aps;
             int i;
             for (; s.length() > 0 ; ){
                 i = s.indexOf(token);
                 aps = s;
                 if(i > -1){
                     aps = s.substring(0, i);
                     s = s.substring(i + token.length());
                 }else{
                     s = "";
                 }
                 if(idx >= tmp.length){
                     String[] tmp2 = new String[tmp.length * 2];
                     System.arraycopy(tmp, 0, tmp2, 0, tmp.length);
                     tmp = tmp2;
                     tmp2 = null;
                 }
                 // Empty pieces are dropped, so "1,,2," yields ["1","2"].
                 if(aps.length() > 0){
                     tmp[idx++] = aps;
                 }
             }
             String[] str = new String[idx];
             System.arraycopy(tmp, 0, str, 0, idx);
             tmp = null;
             return str;
         }
     }
}
