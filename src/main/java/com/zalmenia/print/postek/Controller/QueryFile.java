/*
 * Loads the first sheet of an .xls workbook through jxl into static row lists. Each sheet row
 * becomes a list whose first entry is its 1-based row number as text, followed by every column's
 * cell contents, and the row and column counts go to Information. QueryExcel reads the path held
 * by Information into lists. QueryExcel1 reads a fixed file under external storage into lists1 and
 * also sets a default column list and row range in Information.
 */
package com.zalmenia.print.postek.Controller;

import android.os.Environment;

import com.zalmenia.print.postek.Model.Information;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import jxl.Sheet;
import jxl.Workbook;

/**
 * 解析Excel文档.
 */
public class QueryFile {

	private int Rows, Cols;
	private Sheet sheet;
	/**
	 * Sheet last opened by QueryExcel; QueryExcel1 does not set it.
	 */
	public static Sheet pubexcelsheet;
	/**
	 * Shared by all instances. A 3-by-2 sheet yields [["1",a,b],["2",c,d],["3",e,f]], so sheet
	 * column c sits at index c + 1.
	 */
	public static ArrayList<ArrayList<String>> lists = new ArrayList<ArrayList<String>>();
	public static ArrayList<ArrayList<String>> lists1 = new ArrayList<ArrayList<String>>();

	public void QueryExcel(String s) {
		ArrayList<String> arraylist = new ArrayList<String>();
		StringTokenizer stringtokenizer = new StringTokenizer(s, ":");
		while (stringtokenizer.hasMoreTokens()) {
			arraylist.add(stringtokenizer.nextToken());
		}
		String s1 = Information.getExcel_add();

		try {
			Workbook workbook;
			workbook = Workbook.getWorkbook(new File(s1));
			workbook.getNumberOfSheets();
			sheet = workbook.getSheet(0);
			pubexcelsheet = sheet;
			Rows = sheet.getRows();
			Cols = sheet.getColumns();
			Information.setClos(Cols);
			Information.setRows(Rows);
			ArrayList<String> row;
			// Cleared before loading, so a read that fails partway leaves only the rows read so
			// far; errors are only printed.
			lists.clear();
			int l = 1;
			for (int r = 0; r < Rows; r++) {
				row = new ArrayList<String>();
				row.add(l + "");
				for (int c = 0; c < Cols; c++) {
					row.add(sheet.getCell(c, r).getContents());
				}
				lists.add(row);
				l++;
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void QueryExcel1() {
		String sdCardDir = Environment.getExternalStorageDirectory().getPath()+ "//";
		String s = sdCardDir+"jbw"+"//";
		String s1 = s+"excel.xls";

		try {
			Workbook workbook;
			workbook = Workbook.getWorkbook(new File(s1));
			workbook.getNumberOfSheets();
			sheet = workbook.getSheet(0);
			Rows = sheet.getRows();
			Cols = sheet.getColumns();
			Information.setClos(Cols);
			Information.setRows(Rows);
			ArrayList<String> row;
			// Cleared only after the workbook opens, so a missing file leaves the previous rows in
			// place.
			lists1.clear();
			int l = 1;
			for (int r = 0; r < Rows; r++) {
				row = new ArrayList<String>();
				row.add(l + "");
				for (int c = 0; c < Cols; c++) {
					row.add(sheet.getCell(c, r).getContents());
				}
				lists1.add(row);
				l++;
			}
			// Set only after every row is read; any exception skips them and is only printed.
			Information.setClos1("1,2,3,4,5,6");
			Information.setRows1(1);
			Information.setRows2(Rows);
			Information.setClos(Cols);
			Information.setRows(Rows);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
