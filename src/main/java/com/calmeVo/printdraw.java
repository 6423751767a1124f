/*
 * Draws a printable label into an off-screen bitmap and hands it to the printer. startjob must run
 * first: it creates a white ARGB canvas at 8 pixels per caller unit, and until then every draw
 * method does nothing. The instance draw methods multiply their arguments by 8 and pass pixel
 * values to the static helpers, which draw lines and shapes directly or render a ZXing barcode, QR
 * code or wrapped text into a temporary bitmap and paste it. commitjob rotates a copy of the
 * canvas and sends it to PrinterInstance.mPrinter. The static fields PrinterInstance.Horizontal
 * and PrinterInstance.Vertical control how text is aligned.
 */
package com.calmeVo;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;

import com.lanrotro.helper.EBarcodeType;
import com.lanrotro.helper.EncodeHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class printdraw 
{
	/**
	 * Both canvas and bitmap are replaced by each startjob call, so drawing always targets the
	 * most recent job.
	 */
	private Canvas mCanvas;
	private Bitmap mBitmap;
	private int bmpW,bmpH;
	/**
	 * Rotation in degrees, applied only when the print bitmap is produced; drawing coordinates
	 * always refer to the unrotated canvas.
	 */
	private int canvas_rotate=0;
	/**
	 * Stroke width in units; the default of 0.2 becomes a 1.6-pixel stroke after the ×8 scaling.
	 */
	private float linesize=0.2f;
	/**
	 * Font size in units; the default of 8 becomes a 64-pixel font.
	 */
	private float textsize=8.0f;
	/**
	 * Returns a new rotated copy with filtering, so mBitmap stays unrotated. With rotation 90, a
	 * 400×240 canvas comes back as 240×400.
	 */
	public Bitmap getprintbitmap()
	{
		if(mBitmap==null)
			return null;
		Matrix m = new Matrix();
		m.postRotate(canvas_rotate); 
		return Bitmap.createBitmap(mBitmap, 0, 0,mBitmap.getWidth(),mBitmap.getHeight(), m, true);
	}
	/**
	 * Each unit becomes 8 pixels: width 50 and height 30 give a 400×240 bitmap. The white fill is
	 * needed because a new ARGB bitmap starts transparent. Any earlier job's drawing is discarded.
	 */
	public void startjob(int width, int height) 
	{
	 	int w=width*8;
		int h=height*8;
		
	 	mBitmap=Bitmap.createBitmap(w, h, Config.ARGB_8888);
		mCanvas=new Canvas(mBitmap);
		
		Paint p = new Paint();   
		p.setColor(Color.WHITE);
		
		p.setStyle(Paint.Style.FILL);
		mCanvas.drawRect(new RectF(0,0,w, h), p);
		canvas_rotate=0;
	}
	/**
	 * Same as the two-argument form, but the given rotation is applied when the job is printed.
	 */
	public void startjob(int width, int height,int rotate) 
	{
	 	int w=width*8;
		int h=height*8;
		
	 	mBitmap=Bitmap.createBitmap(w, h, Config.ARGB_8888);
		mCanvas=new Canvas(mBitmap);
		
		Paint p = new Paint();   
		p.setColor(Color.WHITE);
		
		p.setStyle(Paint.Style.FILL);
		mCanvas.drawRect(new RectF(0,0,w, h), p);
		canvas_rotate=rotate;
	}
	/**
	 * Converts the rotated bitmap's size back to units by dividing by 8, so a 50×30 job rotated
	 * 90° is sent as 30×50. Angles other than multiples of 90 enlarge the bounding box, and the
	 * integer division truncates any leftover pixels.
	 */
	public boolean commitjob() 
	{
		if(mBitmap==null||PrinterInstance.mPrinter==null)
			return false;
		// The rotated copy is kept apart from mBitmap, so committing the same job again applies
		// canvas_rotate only once.
		Bitmap printbmp=getprintbitmap();
		return PrinterInstance.mPrinter.printLabel(printbmp,printbmp.getWidth()/8, printbmp.getHeight()/8,1, 1);
	}
	/**
	 * The whole source bitmap is stretched to fill a box of width×height units starting at (x,y),
	 * so its aspect ratio is not preserved.
	 */
	public void drawimage(Bitmap bmp,int x,int y,int width,int height)
	{
		if(mCanvas!=null)
			mCanvas.drawBitmap(bmp, new Rect(0,0,bmp.getWidth(),bmp.getHeight()), new RectF(x*8,y*8, (x+width)*8, (y+height)*8), new Paint());
	}
	/**
	 * The QR code is scaled into a square whose side is width units.
	 */
	public void drawqrcode(String code,int x,int y,int width)
	{
		if(mCanvas!=null)
			qrcode_bmp_draw(mCanvas,code, x*8, y*8,width*8);
	}
	/**
	 * type is an index into ZXing's BarcodeFormat constants, as described at bmp_create.
	 */
	public void drawbarcode(String code,int x,int y,int width,int height,int type)
	{
		if(mCanvas!=null)
			barcode1d_bmp_draw(mCanvas,code, x*8, y*8,width*8,height*8, type,0);
	}
	public void drawbarcode(String code,int x,int y,int width,int height,int type,int rotate)
	{
		if(mCanvas!=null)
			barcode1d_bmp_draw(mCanvas,code, x*8, y*8,width*8,height*8, type,rotate);
	}
	/**
	 * Style 1 gives a dashed line with 3-unit dashes and 2-unit gaps (24 and 16 pixels). Any other
	 * style gives a solid line.
	 */
	public void drawline(int x1,int y1, int x2,int y2, int style)
	{
		if(mCanvas!=null)
			line_bmp_draw(mCanvas,x1*8, y1*8, x2*8, y2*8, linesize*8.0f, style, 8*3, 2*8);
	}
	public void drawline(int x1,int y1, int x2,int y2, int style,float dotsize)
	{
		if(mCanvas!=null)
		line_bmp_draw(mCanvas,x1*8, y1*8, x2*8, y2*8, dotsize*8.0f, style, 8*3, 2*8);
	}
	/**
	 * These overloads always draw dashed, using the caller's dash and gap lengths in units.
	 */
	public void drawline(int x1,int y1, int x2,int y2, int on,int off)
	{
		if(mCanvas!=null)
			line_bmp_draw(mCanvas,x1*8, y1*8, x2*8, y2*8, 8*linesize, 1, on*8, off*8);
	}
	public void drawline(int x1,int y1, int x2,int y2, float dotsize,int on,int off)
	{
		if(mCanvas!=null)
			line_bmp_draw(mCanvas,x1*8, y1*8, x2*8, y2*8, dotsize*8.0f, 1, on*8, off*8);
	}	
	
	/**
	 * (x,y) is the centre and r the radius, all in units. fill 1 fills the shape, and any other
	 * value draws only the outline.
	 */
	public void drawcircular(int x,int y, int r, int fill)
	{
		if(mCanvas!=null)
			shape_bmp_drawcircular(mCanvas,x*8,y*8,r*8,linesize*8,fill);
	}
	public void drawcircular(int x,int y, int r, int fill,float dotsize)
	{
		if(mCanvas!=null)
			shape_bmp_drawcircular(mCanvas,x*8,y*8,r*8,dotsize*8,fill);
	}
	
	public void drawellipse(int x,int y, int width,int height, int fill)
	{
		if(mCanvas!=null)
			shape_bmp_drawellipse(mCanvas,x*8,y*8,(x+width)*8,(y+height)*8,linesize*8,fill);
	}
	public void drawellipse(int x,int y, int width,int height, int fill,float dotsize)
	{
		if(mCanvas!=null)
			shape_bmp_drawellipse(mCanvas,x*8,y*8,(x+width)*8,(y+height)*8,dotsize*8,fill);
	}
	
	/**
	 * round is passed without the ×8 scaling, so it is a corner radius in pixels while the other
	 * arguments are in units.
	 */
	public void drawrectangle(int x,int y, int width,int height, int round,int fill)
	{
		if(mCanvas!=null)
			shape_bmp_drawrectangle(mCanvas,x*8,y*8,(x+width)*8,(y+height)*8,round,linesize*8,fill);
	}
	public void drawrectangle(int x,int y, int width,int height, int round,int fill,float dotsize)
	{
		if(mCanvas!=null)
			shape_bmp_drawrectangle(mCanvas,x*8,y*8,(x+width)*8,(y+height)*8,round,dotsize*8,fill);
	}
	
	public float getTextsize() {
		return textsize;
	}
	public float getLinesize() {
		return linesize;
	}
	/**
	 * 设置线条大小
	 */
	public void setLinesize(float dotsize) {
		this.linesize = dotsize;
	}
	/**
	 * 设置文字大小
	 */
	public void setTextsize(float textsize) {
		this.textsize = textsize;
	}	
	
		
	
	//static function
	public static void line_bmp_draw(Canvas mCanvas,int x,int y, int x1,int y1, float w, int format, int on,int off)
	{
		Paint p = new Paint();   
		p.setStrokeWidth(w); 
		
		if(format==1)
		{
			p.setPathEffect(new DashPathEffect(new float[]{on,off},1));//dash
		}
		mCanvas.drawLine(x, y, x1, y1, p);
		
	}
	/*******************基本形状***********************/
	public static void shape_bmp_drawcircular(Canvas mCanvas,int x, int y, int r,float dotsize, int fill)
	{
		Paint p = new Paint();   
		p.setStrokeWidth(dotsize); 
		
		if(fill==1)
		{
			p.setStyle(Paint.Style.FILL);//fill
		}
		else
		{
		  	p.setStyle(Paint.Style.STROKE);//no fill			
		}
		mCanvas.drawCircle(x, y, r, p);		
	}
	public static void shape_bmp_drawellipse(Canvas mCanvas,int x1, int y1,int x2, int y2,float dotsize, int fill)
	{
		Paint p = new Paint();   
		p.setStrokeWidth(dotsize); 
		
		if(fill==1)
		{
			p.setStyle(Paint.Style.FILL);//fill
		}
		else
		{
		  	p.setStyle(Paint.Style.STROKE);//no fill			
		}
		mCanvas.drawOval(new RectF(x1,y1, x2,y2), p);		
	}
	/**
	 * The same radius is used for both corner axes.
	 */
	public static void shape_bmp_drawrectangle(Canvas mCanvas,int x1, int y1,int x2, int y2,int round,float dotsize, int fill)
	{
		Paint p = new Paint();   
		p.setStrokeWidth(dotsize); 	
		
		if(fill==1)
		{
			p.setStyle(Paint.Style.FILL);//fill
		}
		else
		{
		  	p.setStyle(Paint.Style.STROKE);//no fill			
		}			
		mCanvas.drawRoundRect(new RectF(x1, y1,x2, y2), round, round, p);
	}
	
	/**
	 * Rotation is about the bitmap origin, but createBitmap with a matrix moves the rotated
	 * bounding box back to (0,0). So (x,y) is always the top-left of the rotated barcode. The
	 * barcode is drawn unscaled, at whatever size bmp_create returned.
	 */
	public static boolean barcode1d_bmp_draw(Canvas mCanvas,String string, int x, int y,int width, int height, int type,int rotate)
	{
	    Bitmap bmp=bmp_create(string,width,height,type);
        if(bmp==null)
        	return false;
        
        Matrix m = new Matrix();
		m.postRotate(rotate ); 
		bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
        
        mCanvas.drawBitmap(bmp, x, y, new Paint());
		
		return true;
	}
	
	
	/**
	 * Maps numeric codes to EBarcodeType: 24 and 30 both select CODE_39, 60 selects automatic 1D,
	 * and any unlisted code selects NONE. Math.ceil on an int leaves the size unchanged.
	 */
	private static Bitmap dddd_bar(String conent,int width, int height, int barcode_type)
	{
		EncodeHelper encodeHelper = new EncodeHelper(conent);  
		EBarcodeType etype=null;
		switch (barcode_type) 
        {
        case 20:etype=EBarcodeType.UPC_A;break;
        case 21:etype=EBarcodeType.UPC_E;break;
        case 22:etype=EBarcodeType.EAN_13;break;
        case 23:etype=EBarcodeType.EAN_8;break;
        
        case 24:etype=EBarcodeType.CODE_39;break;
        case 25:etype=EBarcodeType.ITF;break;
        case 26:etype=EBarcodeType.CODEBAR;break;
		
        case 27:etype=EBarcodeType.CODE_93;break;
		case 28:etype=EBarcodeType.CODE_128;break;
		
        case 29:etype=EBarcodeType.ISBN;break;
      		  
		case 30:etype=EBarcodeType.CODE_39;break;      
		
		case 60:etype=EBarcodeType.BARCODE_1D_AUTO;break;      
		  	
        default:
        	etype=EBarcodeType.NONE;
        	break;	  
        }
		
		encodeHelper.setBarcodeFormat(etype);
		Bitmap requiredBitmap = encodeHelper.encodeAsBitmap(Math.round((float) Math.ceil(width)	),Math.round((float) Math.ceil(height)));
		return requiredBitmap;
	}
	
	/**
	 * Returns false when encoding fails; otherwise the cropped symbol is scaled into an r×r pixel
	 * square at (x,y).
	 */
	public static boolean qrcode_bmp_draw(Canvas mCanvas,String string, int x, int y,int r)
	{
		Bitmap bmp=bmp_create2(string,r);
	    if(bmp==null)
	    	return false;
	    mCanvas.drawBitmap(bmp, new Rect(0,0,bmp.getWidth(),bmp.getHeight()), new Rect(x,y,x+r, y+r), new Paint());
		return true;
	}	

	 /**
	  * Encodes the text as UTF-8 with error correction level H. The matrix is then cropped to its
	  * dark modules and turned into a bitmap. A WriterException is printed and gives null.
	  */
	 private static Bitmap bmp_create2(String string, int r) 
	 {
	        try {
	            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
	            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");// 设置编码
	            hints.put(EncodeHintType.ERROR_CORRECTION,ErrorCorrectionLevel.H);// 设置qr码容错级别
	            BitMatrix result = new MultiFormatWriter().encode(string,BarcodeFormat.QR_CODE, r, r, hints);
	            if (result == null) 
	            	return null;
	            
	            Bitmap bitmap = bitMatrix2Bitmap2(result);
	            return bitmap;
	        } 
	        catch (WriterException e) 
	        {
	            e.printStackTrace();
	        }
	        return null;
	  }
	 /**
	  * Loops column by column but writes in row-major order (index y*width+x). Each set module
	  * becomes black and each clear one white. RGB_565 has no alpha channel, so the result is
	  * opaque.
	  */
	 private static Bitmap bitMatrix2Bitmap2(BitMatrix result) 
	 {
	        
	        BitMatrix matrix = updateBit2(result, 0);
	        int width = matrix.getWidth();
	        int height = matrix.getHeight();
	        int[] pixels = new int[width * height];
	        
	        int color =Color.WHITE;
	        for (int x = 0; x < width; x++) 
	        {
	            for (int y = 0; y < height; y++) 
	            {
	            	color=  Color.WHITE ;
	                if (matrix.get(x, y)) 
	                	color = Color.BLACK ;
	               
	                pixels[y * width + x] = color;
	            }
	        }
	         
	        Bitmap bitmap =Bitmap.createBitmap(width, height, Config.RGB_565);
	        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
	        
	        return bitmap;
	   }
	 /**
	  * rec holds left, top, width and height of the set modules. Those bits are copied into a new
	  * matrix offset by margin. Example: rec {4,4,21,21} with margin 0 gives a 21×21 matrix whose
	  * (0,0) comes from (4,4). Removing the white border lets the symbol fill the whole target
	  * square.
	  */
	 private static BitMatrix updateBit2(BitMatrix matrix,int margin)
	 {
		  int tempM=margin*2;
	      int[] rec=matrix.getEnclosingRectangle();  //获取二维码图案的属性
   	      int resWidth = rec[2]+tempM;  
	      int resHeight = rec[3]+tempM;  
	      BitMatrix resMatrix=new BitMatrix(resWidth, resHeight); // 按照自定义边框生成新的BitMatrix
	      resMatrix.clear();
	      for(int i= margin;i<resWidth-margin;i++)   //循环，将二维码图案绘制到新的bitMatrix中
	      {  
	           for(int j=margin;j<resHeight-margin;j++)  
	           {  
	               if(matrix.get(i-margin + rec[0], j-margin+rec[1]))  
	               {  
	                  resMatrix.set(i,j);  
	               }  
	           }  
	       }
	      return resMatrix; 
	 }
	 
	/**
	 * wireStyle selects BarcodeFormat.values()[wireStyle] in enum declaration order; a negative
	 * index or one past the last constant returns null. Encoding errors of the three caught kinds
	 * are printed and give null. Because the matrix is cropped to its dark bars, the bitmap can be
	 * narrower than width.
	 */
	public static Bitmap bmp_create(String string, int width, int height, int wireStyle) 
	{
		try 
		{
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");// 设置编码
			hints.put(EncodeHintType.ERROR_CORRECTION,ErrorCorrectionLevel.H);// 设置qr码容错级别
			
			BitMatrix result=null;
			if(wireStyle>=0)
			{
				if(wireStyle>(BarcodeFormat.values().length-1))
					return null;
				result = new MultiFormatWriter().encode(string,BarcodeFormat.values()[wireStyle], width, height, hints);
			}
			else
				return null;

			if (result == null) 
				return null;
			Bitmap bitmap = bitMatrix2Bitmap(result);
			
			return bitmap;
		} 
		catch (WriterException e) 
		{
			e.printStackTrace();
		} 
		catch (IllegalArgumentException e) 
		{
			e.printStackTrace();
		}
		catch (RuntimeException e) 
	    {
		    e.printStackTrace();
		}	
		return null;
	}
	/**
	 * Same conversion as bitMatrix2Bitmap2, used for the barcodes made by bmp_create.
	 */
	private static Bitmap bitMatrix2Bitmap(BitMatrix result) 
	{
	        BitMatrix matrix = updateBit(result, 0);
	        int width = matrix.getWidth();
	        int height = matrix.getHeight();
	        int[] pixels = new int[width * height];
	        
	        int color=Color.WHITE;
	        for (int x = 0; x < width; x++) 
	        {
	            for (int y = 0; y < height; y++) 
	            {
	            	color=Color.WHITE;
	                if (matrix.get(x, y)) 
	                	color = Color.BLACK ;
	             
	                pixels[y * width + x] = color;
	                
	            }
	        }
	        Bitmap bitmap =Bitmap.createBitmap(width, height,Config.RGB_565);
	        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
	        
	        return bitmap;
	    }
	/**
	 * Same cropping as updateBit2: with margin 0 the result covers only the enclosing rectangle of
	 * set bits.
	 */
	private static BitMatrix updateBit(BitMatrix matrix,int margin)
	 {
		  int tempM=margin*2;
	      int[] rec=matrix.getEnclosingRectangle();  //获取二维码图案的属性
   	      int resWidth = rec[2]+tempM;  
	      int resHeight = rec[3]+tempM;  
	      BitMatrix resMatrix=new BitMatrix(resWidth, resHeight); // 按照自定义边框生成新的BitMatrix
	      resMatrix.clear();
	      for(int i= margin;i<resWidth-margin;i++)   //循环，将二维码图案绘制到新的bitMatrix中
	      {  
	           for(int j=margin;j<resHeight-margin;j++)  
	           {  
	               if(matrix.get(i-margin + rec[0], j-margin+rec[1]))  
	               {  
	                  resMatrix.set(i,j);  
	               }  
	           }  
	       }
	      return resMatrix; 
	 }
	 /**
	  * A width or height of 0 makes bmpcreateText size that side from the text itself.
	  */
	 public void drawText(String text, int x, int y, int width, int height)
	 {
		 if(mCanvas!=null)
			 doDrawText(mCanvas,text,x*8,y*8,width*8,height*8,textsize*8,0);
	 }
	 public void drawText(String text, int x, int y, int width, int height,float fontsize)
	 {
		 if(mCanvas!=null)
			 doDrawText(mCanvas,text,x*8,y*8,width*8,height*8,fontsize*8,0);
	 }
	 public void drawText(String text, int x, int y, int width, int height,int rotate)
	 {
		 if(mCanvas!=null)
			 doDrawText(mCanvas,text,x*8,y*8,width*8,height*8,textsize*8,rotate);
	 }
	 public void drawText(String text, int x, int y, int width, int height,float textsize,int rotate)
	 {
		 if(mCanvas!=null)
			 doDrawText(mCanvas,text,x*8,y*8,width*8,height*8,textsize*8,rotate);
	 }	 
	
//static	 
	 public static boolean doDrawText(Canvas mCanvas,String text, int x, int y, int width, int height,float fontsize,int rotate)
	 {
		 	Bitmap textboxbit=bmpcreateText(text,width,height,fontsize);
		 	if(textboxbit==null)
		 		return false;
		 	
	        Matrix m = new Matrix();
			m.postRotate(rotate);
			textboxbit=Bitmap.createBitmap(textboxbit, 0, 0, textboxbit.getWidth(), textboxbit.getHeight(), m, true);
			switch(PrinterInstance.Vertical)
			 {
			 	case 0://top
			 		mCanvas.drawBitmap(textboxbit, x, y, new Paint()); 
			 		break;
			 	case 1://center
			 		mCanvas.drawBitmap(textboxbit, x, y-textboxbit.getHeight()/2, new Paint());
			 		break;
			 	case 2://bottom
			 		mCanvas.drawBitmap(textboxbit, x, y-textboxbit.getHeight(), new Paint());
			 		break;
			  default:
			 		mCanvas.drawBitmap(textboxbit, x, y, new Paint()); 
			 		break;
			 }
	
		 	
		 	return true;
	 }
	 private static Bitmap bmpcreateText(String text,int width,int height,float fontsize)
	 {
		 // Removing '\r' makes a CRLF pair one line break. The appended '\n' makes the last line
		 // end with a newline, which getSingleLineData needs in order to return a non-zero
		 // character count.
		 text=text.replaceAll("\r", "");
		 text=text+"\n";
		
		 char[] temptext=text.toCharArray();
		 
	   	 // With no width given, the box becomes as wide as the whole text measured as one line, so
	   	 // no wrapping occurs.
	   	 if(width==0)
		 {
			  Paint pt=new Paint();  
			
			  pt.setTextSize(fontsize);
			  width= (int) pt.measureText(text);
		 }
	   	 // With no height given, lines are counted using the same wrapping as the drawing loop.
	   	 // The count is multiplied by the font's bottom−top span.
	   	 if(height==0)
	   	 {
	   		 int tempright=0;float[] floats;int linenum=0;	
	   		 Paint pt=new Paint();  
	   		 while(tempright<temptext.length)
	   		 {
		   			pt.setTextSize(fontsize);
		   			floats=getSingleLineData(0,tempright,temptext,width,pt);
		   			tempright+=(int)floats[2];
		   			linenum++;
		   	 }  
		   	 Paint.FontMetrics fontMetrics = pt.getFontMetrics();  
		   	 height= (int)(linenum*(fontMetrics.bottom - fontMetrics.top));
	   	 }
		 
		 
		Bitmap bmp=Bitmap.createBitmap(width,height, Config.ARGB_8888);
		
		Canvas mtextcanvas=new Canvas(bmp);
		
		TextPaint textPaint=new TextPaint();  
		textPaint.setAntiAlias(true);   // 设置画笔的锯齿效果  
		textPaint.setColor(android.graphics.Color.BLACK); 
		textPaint.setTextSize(fontsize);
		  
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();  
		// Each line advances by descent−ascent, and its baseline sits that far below the line's
		// top.
		float fontTotalHeight = fontMetrics.descent - fontMetrics.ascent;
		
		float []floats;int tempright=0;
		float tempx=0,tempy=0;
		// The loop advances by floats[2], which is at least one character for every line.
		while(tempright<temptext.length)
		{
			floats=getSingleLineData(0,tempright,temptext,width,textPaint);
			tempx=floats[0];
	   		// Characters are drawn one at a time so that floats[1] extra spacing can be added
	   		// after each one, which is how spread alignment works.
	   		for(int i=0;i<(int)floats[2];i++)
	   		{
	   			mtextcanvas.drawText(String.valueOf(temptext[tempright+i]), tempx, tempy+fontTotalHeight, textPaint);
	   			tempx+=(textPaint.measureText(String.valueOf(temptext[tempright+i]))+floats[1]);
	   		}
	   		tempright+=(int)floats[2];
	   		tempy+=fontTotalHeight;
		}		
		   	
		return bmp;
	}
	 // returns {start x, extra space after each character, number of characters in the line}
	 public static float[] getSingleLineData(int left,int right,char[] temptext,int width,Paint textPaint)
	 {  
		 	// left is the initial per-character spacing; it is stored in result[1] and added to
		 	// the running width after each character.
		 	float result[]=new float[3];
		 	result[0]=0;
		 	result[1]=left;
		 	result[2]=0;
		   	int temp=right,linestep=0,follow=0;
		   	float singlewidth=0,linewidth=0,space=0,startx=0;
		   	// Scanning starts at index right. It stops at the first '\n', which counts as part of
		   	// the line and sets follow to 1, or at the first character that would exceed width. If
		   	// the text ends with neither, linestep stays 0.
		   	for(temp=right;temp<temptext.length;temp++)
		   	{
		   		singlewidth=textPaint.measureText(String.valueOf(temptext[temp]));
		   		if(temptext[temp]=='\n')
		   		{
		   			linestep=temp-right+1;
		   			follow=1;
		   			break;
		   		}   			
		   		// A character that would overflow is left for the next line, unless it is the
		   		// first of the line.
		   		if(linewidth+singlewidth>width)
		   		{
		   			linestep=Math.max(temp-right,1);
		   			break;
		   		}
		   		// The newline's width is never added, and neither is the overflowing character's,
		   		// so linewidth covers only the characters kept on the line.
		   		linewidth=linewidth+singlewidth+result[1];
		   	}
		   	// Alignment applies only when the line is narrower than the box. Any Horizontal value
		   	// other than 1–3 leaves the line left-aligned at x 0. With width 200 and linewidth
		   	// 120, centring starts at 40 and right alignment at 80.
		   	if(linewidth<width)
		   	{
		   		switch(PrinterInstance.Horizontal)
		   		{
		   		case 1://center
		   			startx=(width-linewidth)/2;
		   			result[0]=startx;
		   			break;
		   		case 2://right
		   			startx=width-linewidth;
		   			result[0]=startx;
		   			break;
		   		case 3://spread the free width between the characters
		        	// The divisor counts the gaps between visible characters. For "abc\n",
		        	// linestep 4 and follow 1 give 2 gaps, and 80 free pixels add 40 after each
		        	// character.
		        	space=(width-linewidth)/(linestep-1-follow);   
		        	result[1]+=space;
			   		break;        	
		   		}
		   	}			   	
		   	result[2]=linestep;
			return result;
	}
	
	 
}
