/*
 * Data binding mapper that binds no layouts of its own and names the base adapters mapper as its
 * single dependency.
 */
package com.pelrito.checkerspick6;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray layoutIds = new SparseIntArray(0);

    // The binding lookups below answer for layoutIds, which holds no layout, so none is bound here.
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // With no layouts registered, every tag resolves to 0.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No binding ids exist here, so every id maps to null.
        return null;
    }

    @Override
    public List collectDependencies() {

        // Capacity 1 fits the single mapper added below.
        ArrayList result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
