/*
 * Declares an interface for laying out printable pages as Android bitmaps. Callers open a job,
 * draw text, lines, shapes, images and barcodes, and read the pages back as Bitmap objects. Nested
 * interfaces group the integer constants for alignment, pen placement, scale unit, font style,
 * barcode type and result codes. Factory supplies AtBitmap as the implementation, and only
 * BarcodeType1D carries code, a mapping to ZXing barcode formats.
 */
package com.quameFen.kmapi;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;

import java.io.InputStream;
import java.util.List;

public interface IAtBitmap{
	
    public void setBackground(int color);
	
	/**
	 * Two getJobPages overloads: one returns the page list, the other takes a caller's list and
	 * returns an int.
	 */
	public List<Bitmap> getJobPages();
    
    public int getJobPages(List<Bitmap> bitmap);    
	
	public int getStrPrintLength(final String str,final int width,final int height);
 	
 	public int setItemVerticalAlignment(int alignment);
 	public int getItemVerticalAlignment();
 	public int setItemHorizontalAlignment(int alignment);
 	public int getItemHorizontalAlignment();
 	public int setItemOrientation(int Orientation);
 	public int getItemOrientation();
 
 	/**
 	 * The startJob overloads are told apart only by parameter count and types: two, four, five and
 	 * seven arguments.
 	 */
 	public int startJob(int papertype,int invoidpage);
 	public int startJob(int startpageindex,int endpageindex,int lablewidth,int lableheight);
	public int startJob(int startpageindex,int endpageindex,int xdpi,int ydpi,int unit);
 	public int startJob(int startpageindex,int endpageindex,int lablewidth,int lableheight,int unit,String jobname,int printcopies);
 	public int abortJob();
 	public int endJob();
 	
 	public int startJobWithdpi(int papertype,int invoidpage,int dpi);
 	public int startJobWithorientation(int papertype,int invoidpage,int orientation);
 
 	public int startPage();
 	public int endPage();
 
	/**
	 * The drawDashLine overloads take nine ints, an int array for the dash pattern, or seven ints.
	 */
	public int drawDashLine(int x1,int y1,int x2,int y2,int dashoffset,int DashPattern,int linewidth,int circletimes,int use);
	public int drawDashLine(int x1,int y1,int x2,int y2,int linewid,int[] dashpattern,int number);
	public int drawDashLine(int x1,int y1,int x2,int y2,int penwidth,int dashoffset,int style);
	public int drawFillRoundRectangle(int left,int top,int width,int height,int radiuswidth,int radiusheight);
	public int drawFillRoundRectangle(int left, int top, int width, int height, int radius);
	public int drawRoundRectangle(int left,int top,int width,int height,int radius, int penwidth);
	public int drawRoundRectangle(int left,int top,int width,int height,int radiuswidth,int radiusheight,int penwidth);
	public int drawRichText(final String text,int left,int top,int fontWidth,int fontHeight,int effect,int width);
	/**
	 * The drawText overloads take seven, five and four arguments, all starting with the text and
	 * its left and top position.
	 */
	public int drawText(final String text,int left,int top,int row_height,int width,int fontsize,int effect);
	public int drawText(final String text,int left,int top,int width,int row_height);
	public int drawText(final String text,int left,int top,int row_height);
	public int drawFillEllipse(int left,int top,int width,int height);
	public int drawFillEllipse(int left,int top,int size);
	public int drawEllipse(int left,int top,int width,int height);
	public int drawEllipse(int left,int top,int width,int height,int penwidth);


	/**
	 * These three take right and bottom parameters, while the rounded-rectangle and ellipse
	 * methods take width and height.
	 */
	public int drawLine(int left,int top,int right,int bottom,int width);
 	public int drawRectangle(int left,int top,int right,int bottom,int width);
 	public int drawFillRectangle(int left,int top,int right,int bottom);
 	
 	public int setItemPenAlignment(int mode);
 	public int getItemPenAlignment();
 
 
 	/**
 	 * Images come from a file path, a Bitmap or an InputStream, each with the same three forms:
 	 * position only, a target box, and a box plus setflag.
 	 */
 	public int drawImage(String fullpath,int left,int top);
 
 	public int drawImage(String fullpath,int left,int top,int right,int bottom);
 	public int drawImage(String fullpath,int left,int top,int right,int bottom,int setflag);
 
 	public int drawBitmap(Bitmap bitmap,int left,int top);
 	public int drawBitmap(Bitmap bitmap,int left,int top,int right,int bottom);
 	public int drawBitmap(Bitmap bitmap,int left,int top,int right,int bottom,int setflag);
 
 	public int drawBitmap(InputStream stream,int left,int top);
 	public int drawBitmap(InputStream stream,int left,int top,int right,int bottom);
 	public int drawBitmap(InputStream stream,int left,int top,int right,int bottom,int setflag);
 
    /**
     * Constants in a nested interface are implicitly public, static and final, so the explicit
     * modifiers change nothing. Values 3 and 4 are not defined here.
     */
    public  interface ResultCode{
        static final int OK                =0;    
        static final int PARAM_ERROR       =1;
        static final int SYSTEM_ERROR      =2;
        static final int NOPRINTDATA       =5;
        static final int NOPAGEDIMENSION   =6;
        static final int INVALID_FILE    =7;
        static final int PRINTDATANOTREADY  =8;
    }

    public  interface PenAlignment{
    	static final int CENTER         = 0;
    	static final int INSET          = 1;
    }
    public  interface LabelScaleUnit{
  	 	static final int PIXEL         = 0;
   	 	static final int MM01          = 1;
    }

    /**
     * NEAR, CENTER and FAR serve both axes, so LEFT equals TOP (0) and RIGHT equals BOTTOM (2). A
     * horizontal and a vertical alignment can share a value.
     */
    public  interface ItemAlignment{
 	 	static final int NEAR = 0;
 	 	static final int LEFT = NEAR;
 	 	static final int TOP  = NEAR;
 	 	
 	 	static final int CENTER = 1;
 	 	static final int MIDDLE = CENTER;
 	 	
 	 	static final int FAR = 2;
 	 	static final int RIGHT = FAR;
 	 	static final int BOTTOM  = FAR;
 	 	
 	 	static final int SAMEASITEM = 3;
    }

    /**
     * The styles are bit flags that combine with OR. BOLDITALIC is 1|2 = 3, and bold italic
     * underlined is 3|4 = 7.
     */
    public  interface FontStyle{
  	 	static final int REGULAR             = 0;
  	 	static final int BOLD                = 1;
  	 	static final int ITALIC              = 2;
  	 	static final int BOLDITALIC          = BOLD|ITALIC;
  	 	static final int UNDERLINE           = 4;
  	 	static final int STRIKEOUT           = 8;
    }

    /**
     * The only way shown to get an instance; every call builds a new AtBitmap.
     */
    public static class Factory
    {
        public static IAtBitmap createInstance()
        {  
            return new AtBitmap ();
        }
    }

  	/**
  	 * A class rather than an interface, so it can hold the package-private getFormat. The 1D codes
  	 * 20 to 30 and AUTO at 60 do not overlap the 2D codes 41 to 43.
  	 */
  	public static class BarcodeType1D{
 	 	public static final int UPC_A 	    = 20;
 	 	public static final int UPC_E 	    = 21;
 	 	public static final int EAN13 	    = 22;
 	 	public static final int EAN8  	    = 23;
 	 	public static final int CODE39    	= 24;
 	 	public static final int ITF25 	    = 25;
 	 	public static final int CODABAR 	= 26;
 	 	public static final int CODE93 	    = 27;
 	 	public static final int CODE128 	= 28;
 	 	public static final int ISBN    	= 29;
 	 	public static final int ECODE39 	= 30;
   	 
   	 	public static final int AUTO        = 60;
   	 	
   	 	/**
   	 	 * Maps a type code to a ZXing format. Only CODE39, ITF25, CODE128 and PDF_417 are handled,
   	 	 * and any other value returns null. For example, 28 gives CODE_128 and UPC_A (20) gives
   	 	 * null.
   	 	 */
   	 	static BarcodeFormat getFormat(int barcodeType){
   	 		BarcodeFormat format=null;
   	 		switch(barcodeType){
      	 		case CODE39:{
      				format = BarcodeFormat.CODE_39;
      	 		}
      	 		break;
      	 		case ITF25:{
      				format = BarcodeFormat.ITF;
      	 		}
      	 		break;
      	 		case CODE128:{
      				format = BarcodeFormat.CODE_128;
      	 		}
      	 		break;
      	 		// A 2D constant is accepted here, and this works only because its value 43 is
      	 		// distinct from every 1D case label.
      	 		case BarcodeType2D.PDF_417:{
      				format = BarcodeFormat.PDF_417;
      	 		}
      	 		break;
     	 	}
   	 		
   	 		return format;
   	 	}
  	}
  	public  interface BarcodeType2D{
    	 static final int QR_CODE        = 41;
    	 static final int DATA_MATRIX    = 42;
    	 static final int PDF_417        = 43;
    }
  	
  	/**
  	 * Interface methods without modifiers are implicitly public and abstract, like the ones
  	 * declared explicitly above.
  	 */
  	int draw1DBarcode(String data, int x, int y, int width, int height, int barcodeType, int barWidth);
  	int draw1DBarcode(String data, int x, int y, int formatWidth, int formatHeight);
  	int draw2DPdf417(String content, int x, int y, int formatWidth,int formatHeight);
  	
  	/**
  	 * The second draw2DQRCode overload adds a model argument before errrec.
  	 */
  	int draw2DQRCode(String data, int x, int y, int errrec);
  	int draw2DQRCode(String data, int x, int y, int model, int errrec);
    
}
