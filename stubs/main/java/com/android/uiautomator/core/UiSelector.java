package com.android.uiautomator.core;

import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Pattern;

/**
 * Stand-in for UI Automator 1.0's UiSelector, which shipped only inside the Android SDK: the
 * criteria that a view on the screen must meet, matched on the accessibility node tree.
 */
public class UiSelector {
    private final List<Predicate<AccessibilityNodeInfo>> mCriteria =
            new ArrayList<Predicate<AccessibilityNodeInfo>>();
    private int mInstance;

    public UiSelector resourceIdMatches(String regex) {
        return add(node -> matches(regex, node.getViewIdResourceName()));
    }

    public UiSelector text(String text) {
        return add(node -> text.equals(toString(node.getText())));
    }

    public UiSelector textMatches(String regex) {
        return add(node -> matches(regex, toString(node.getText())));
    }

    public UiSelector textContains(String text) {
        return add(node -> node.getText() != null && node.getText().toString().contains(text));
    }

    public UiSelector description(String desc) {
        return add(node -> desc.equals(toString(node.getContentDescription())));
    }

    public UiSelector descriptionMatches(String regex) {
        return add(node -> matches(regex, toString(node.getContentDescription())));
    }

    public UiSelector descriptionContains(String desc) {
        return add(node -> node.getContentDescription() != null
                && node.getContentDescription().toString().contains(desc));
    }

    public UiSelector className(String className) {
        return add(node -> className.equals(toString(node.getClassName())));
    }

    public UiSelector classNameMatches(String regex) {
        return add(node -> matches(regex, toString(node.getClassName())));
    }

    public UiSelector enabled(boolean enabled) {
        return add(node -> node.isEnabled() == enabled);
    }

    /**
     * The instance-th matching view, counted from 0 in tree order.
     */
    public UiSelector instance(int instance) {
        mInstance = instance;
        return this;
    }

    /**
     * Finds the matching view below root, or null.
     */
    AccessibilityNodeInfo find(AccessibilityNodeInfo root) {
        return root == null ? null : find(root, new int[] {mInstance });
    }

    private AccessibilityNodeInfo find(AccessibilityNodeInfo node, int[] left) {
        if (matches(node) && left[0]-- == 0) {
            return node;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo child = node.getChild(i);
            AccessibilityNodeInfo found = child == null ? null : find(child, left);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private boolean matches(AccessibilityNodeInfo node) {
        for (Predicate<AccessibilityNodeInfo> criterion : mCriteria) {
            if (!criterion.test(node)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each call adds to this same selector and returns it, unlike UI Automator, whose UiSelector
     * methods return a changed copy and leave the original alone; so criteria set on a shared
     * selector reach every later use of it, and setting text twice keeps both tests.
     */
    private UiSelector add(Predicate<AccessibilityNodeInfo> criterion) {
        mCriteria.add(criterion);
        return this;
    }

    private static boolean matches(String regex, String value) {
        return value != null && Pattern.matches(regex, value);
    }

    private static String toString(CharSequence value) {
        return value == null ? null : value.toString();
    }
}
