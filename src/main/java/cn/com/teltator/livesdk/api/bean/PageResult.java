/*
 * Generic paging envelope with the current page, page size, total items and total pages as ints,
 * plus list and map payloads that share the type T.
 */
package cn.com.teltator.livesdk.api.bean;

import java.io.Serializable;

public class PageResult<T> implements Serializable {

    private int curPage;
    /**
     * list and map share one T, so when both are used, T has to fit both payloads.
     */
    private T list;
    private T map;
    /**
     * None of the counters is derived from another, and the setters store any value. totalPage is
     * not computed from totalItem and pageSize.
     */
    private int pageSize;
    private int totalItem;
    private int totalPage;

    public int getCurPage() {
        return curPage;
    }

    public T getList() {
        return list;
    }

    public T getMap() {
        return map;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalItem() {
        return totalItem;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public void setList(T list) {
        this.list = list;
    }

    public void setMap(T map) {
        this.map = map;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalItem(int totalItem) {
        this.totalItem = totalItem;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
