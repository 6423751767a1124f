// Stand-in for the cn.swu swipe-menu list library (never published): fills a row's menu.
package cn.swu.swipemenulistview;

public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
