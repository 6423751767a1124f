/*
 * Keeps label-selection state in static fields with static getters and setters, so one copy is
 * shared by all callers. Type() loads the label types from GetInformation into array, copies them
 * into the type array, and clears boole if anything in that load throws.
 */
package com.zalmenia.print.postek.Model;

import com.zalmenia.print.postek.Controller.GetInformation;

import java.util.ArrayList;

public class Information {



    public Information() {

    }
    /**
     * Starts empty; Type() replaces it with the list from getLabeType, and getArray returns that
     * same list object.
     */
    private static ArrayList<String>array = new ArrayList<String>();
    private static String[] type;
    public static String[] getType() {
        return type;
    }

    public static void setType(String[] Type) {
        type = Type;
    }


    public static ArrayList<String> getArray() {
        return array;
    }
    /**
     * Starts true; within this class only Type() writes it, and only to false.
     */
    public static boolean boole = true;

    private static String Column;
    public static String getColumn() {
        return Column;
    }
    public static void setColumn(String column) {
        Column = column;
    }
    private static int Clos;
    public static int getClos() {
        return Clos;
    }
    public static void setClos(int clos) {
        Clos = clos;
    }
    private static int Rows;
    public static int getRows() {
        return Rows;
    }
    public static void setRows(int rows) {
        Rows = rows;
    }
    private static String Clos1;
    public static String getClos1() {
        return Clos1;
    }
    public static void setClos1(String clos1) {
        Clos1 = clos1;
    }
    private static int Rows1;
    public static int getRows1() {
        return Rows1;
    }
    public static void setRows1(int rows1) {
        Rows1 = rows1;
    }
    private static int Rows2;
    public static int getRows2() {
        return Rows2;
    }
    public static void setRows2(int rows2) {
        Rows2 = rows2;
    }

    private static String Excel_add;
    public static String getExcel_add() {
        return Excel_add;
    }
    public static void setExcel_add(String excel_add) {
        Excel_add = excel_add;
    }
    



    public static void Type(){

        try {
            array  =  (new GetInformation()).getLabeType();
            // This local array shadows the field and is stored through setType. If getLabeType
            // returns null, array becomes null, size() throws, boole turns false, type keeps its
            // old value and getArray then returns null.
            String[] type = new String[array.size()];
                for (int i = 0;i<array.size();i++){
                    type[i] = array.get(i);
            }
            setType(type);
        }catch (Exception e){
            boole =  false;
        }

    }


}
