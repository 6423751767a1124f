/*
 * A RecyclerView that reads spacing, animation durations and an animator type from XML attributes.
 * It adds a SpaceItemDecoration and loads an item animator from the wasabeef animators library by
 * reflection. The animator class name is built from an AnimatorType name. If that lookup fails,
 * the error is logged and the RecyclerView's own animator stays, and it still gets the durations.
 */
package com.welvitor.appcore.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.welvitor.appcore.R;

import jp.wasabeef.recyclerview.animators.BaseItemAnimator;

public class BaseRecyclerView extends RecyclerView {
    /**
     * Prefix and suffix wrap the enum name, so FadeInUp becomes
     * "jp.wasabeef.recyclerview.animators.FadeInUpAnimator".
     */
    private final String ANIMATOR_PACKAGE_NAME = "jp.wasabeef.recyclerview.animators.";
    private final String ANIMATOR_SUFFIX = "Animator";
    private ItemDecoration itemDecoration;
    private static final String TAG = BaseRecyclerView.class.getName();

    /**
     * 后面的参数代表对应的动画id
     */
    public enum AnimatorType {
        /**
         * Values are grouped by tens per animation family; the enum names must match the library
         * class names exactly.
         */
        Landing(0),
        ScaleIn(10), ScaleInTop(11), ScaleInBottom(12), ScaleInLeft(13), ScaleInRight(14),
        FadeIn(20), FadeInDown(21), FadeInUp(22), FadeInLeft(23), FadeInRight(24),
        FlipInTopX(30), FlipInBottomX(31), FlipInLeftY(32), FlipInRightY(33),
        SlideInLeft(40), SlideInRight(41), OvershootInLeft(42), OvershootInRight(43),
        SlideInUp(44), SlideInDown(45);

        private final int value;

        AnimatorType(int value) {
            this.value = value;
        }

        /**
         * Linear search over all constants; an unknown value throws IllegalArgumentException,
         * which the constructor's catch block absorbs.
         */
        static AnimatorType toAnimatorType(int value) {
            for (AnimatorType type : AnimatorType.values()) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            throw new IllegalArgumentException();
        }

        public int getValue() {
            return value;
        }
    }

    private int spacingInPixels;

    /**
     * Passes null attrs and skips the attribute reading below, so no decoration or reflective
     * animator is set up here.
     */
    public BaseRecyclerView(Context context) {
        super(context, null);
    }

    public BaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 自定义view属性设置
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseRecyclerView);
        // The default spacing comes from a dimension resource in pixels.
        spacingInPixels = typedArray.getInteger(R.styleable.BaseRecyclerView_itemDecorationSpace, getResources().getDimensionPixelSize(R.dimen.item_decoration_space_for_car_list));
        Float itemAddDuration = typedArray.getFloat(R.styleable.BaseRecyclerView_itemAddDuration, 300.0f);
        Float itemRemoveDuration = typedArray.getFloat(R.styleable.BaseRecyclerView_itemRemoveDuration, 300.0f);
        // Defaults to FadeInUp, whose value is 22.
        int animatorTypeIndex = typedArray.getInteger(R.styleable.BaseRecyclerView_animatorType, AnimatorType.FadeInUp.getValue());
        // 回收TypedArray
        typedArray.recycle();

        // 创建item修饰器
        itemDecoration = createItemDecoration();

        // 设置修饰器
        addItemDecoration(itemDecoration);


        // 利用反射机制，创建动画效果
        try {
            // 动画全路径类名
            String animatorClassName = ANIMATOR_PACKAGE_NAME + BaseRecyclerView.AnimatorType.toAnimatorType(animatorTypeIndex).toString() + ANIMATOR_SUFFIX;
            // 反射得到类的类型
            Class<?> clz = Class.forName(animatorClassName);
            // newInstance needs an accessible no-arg constructor; a class that is not a
            // BaseItemAnimator fails the cast, and that is caught below.
            BaseItemAnimator animator = (BaseItemAnimator) clz.newInstance();
            // 设置动画效果
            setItemAnimator(animator);
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text "null".
            Log.e(TAG, String.valueOf(e.getMessage()));
        }

        // Float durations are cut to whole milliseconds; for example, 300.7f becomes 300.
        getItemAnimator().setAddDuration(itemAddDuration.longValue());
        getItemAnimator().setRemoveDuration(itemRemoveDuration.longValue());
    }

    /**
     * Runs from the two-argument constructor, so an override runs before its own subclass fields
     * are initialized.
     */
    protected ItemDecoration createItemDecoration() {
        return new SpaceItemDecoration(spacingInPixels);
    }

    @Deprecated
    public void setItemDecoration(ItemDecoration decoration) {
        // Removes the decoration stored in the field and keeps the new decoration in its place.
        removeItemDecoration(itemDecoration);
        addItemDecoration(decoration);
        itemDecoration = decoration;
    }

    /**
     * 定义item修饰器类型
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        // item之间的间隔
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Bottom is left at 0, so the gap between two rows is one space, and the first row
            // also gets space above it.
            outRect.top = space;
            outRect.left = space;
            outRect.right = space;
        }
    }

}
