/*
 * Turns a machine code into a 10-character serial. It takes an MD5 digest of the code's bytes,
 * hex-encodes it with a reordered digit table, and joins ten of the resulting characters.
 */
package com.zalmenia.print.postek.View;

import java.security.MessageDigest;

/**
 * 序列号计算
 */
public class serialNumber {

	public String serialnumber(String  machinecode)
	{
		String resultString = null;
		byte[] bytes=machinecode.getBytes();
		String[] string=new String[50];
	    // Nibble value n maps to hexDigits[n]; for example, digest byte 0x3A gives 'c' for nibble
	    // 3 and '4' for nibble 10.
	    char[] hexDigits = {'f','e','d','c','b','a','0','1','2','3','4','5','6','7','8','9'};  
	    try {  
	        java.security.MessageDigest md = java.security.MessageDigest  
	                .getInstance("MD5");  
	        md.update(bytes);  
	        byte[] byteDigest = md.digest();  
	        char[] str = new char[16 * 2];  
	        int k = 0;  
	        for (int j = 0; j < 16; j++) {  
	            byte byte0 = byteDigest[j];  
	            str[k++] = hexDigits[byte0 >>> 4 & 0xf];  
	            str[k++] = hexDigits[byte0 & 0xf];     
	        }
	     // 把需要的32位字符串赋值给resultString  
	        resultString = new String(str);  
	        // Each of the 32 characters becomes a one-character string; only 10 are kept below, in
	        // a fixed order.
	        for(int j=0;j<resultString.length();j++)
	        {
	        	string[j]=resultString.substring(j, j+1);
	        }
	        
	     // 返回字符串  
	        return new StringBuilder(String.valueOf(string[1]) ).append(string[2]).
	        		append(string[3]).append(string[9]).append(string[6]).append(string[16]).
	        		append(string[5]).append(string[15]).append(string[12]).append(string[22]).toString();  
	    } catch (Exception e) {  
	        e.printStackTrace();  
	    }  

		// Reached only when the digest step throws, so resultString is normally still null here.
		return resultString;
	}
}
