/*
 * The test checks that the app's data binding mapper binds no layouts of its own and passes
 * everything else on to the base adapters' mapper, which is its only dependency. When merged, that
 * dependency is enough to resolve binding resource ids.
 */
package com.pelrito.checkerspick6;

import static org.junit.Assert.*;

import android.view.View;

import androidx.databinding.MergedDataBinderMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {

    @Test
    public void bindsNoLayoutAndHandsOnToTheAdaptersMapper() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        View view = new View(RuntimeEnvironment.getApplication());
        // The login layout is not a data binding layout, so no binder is returned.
        assertNull(mapper.getDataBinder(null, view, R.layout.activity_login_or_signup));
        // 0 is the result for a layout tag the mapper does not know.
        assertEquals(0, mapper.getLayoutId("layout/activity_login_or_signup_0"));
        assertEquals(1, mapper.collectDependencies().size());
        assertTrue(mapper.collectDependencies().get(0) instanceof androidx.databinding.library.baseAdapters.DataBinderMapperImpl);
        // As the generated androidx.databinding.DataBinderMapperImpl joins it: BR lookups reach
        // the adapters' mapper through the app's.
        MergedDataBinderMapper merged = new MergedDataBinderMapper();
        merged.addMapper(mapper);
        assertEquals("_all", merged.convertBrIdToString(0));
        // The merged mapper also returns null, because neither mapper binds this layout.
        assertNull(merged.getDataBinder(null, view, R.layout.activity_login_or_signup));
    }
}
