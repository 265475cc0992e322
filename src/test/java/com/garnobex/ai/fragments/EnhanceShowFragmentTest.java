/*
 * Checks that EnhanceShowFragment.parseMaterials turns a JSON array into AIEffectBeanMaterial
 * objects, keeping one field per JSON key, and that loadMaterials returns a non-empty list for the
 * application.
 */
package com.garnobex.ai.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.garnobex.ai.beans.AIEffectBeanMaterial;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EnhanceShowFragmentTest {
    @Test
    public void keepsOnlyMaterialsWithANameAndAStyle() {
        // Of the four entries, only "Cartoon" and "Sketch" have both a name and an ai_type. So the
        // size is 2, and "Sketch", with no group or request area, lands at index 1.
        List<AIEffectBeanMaterial> list = EnhanceShowFragment.parseMaterials("["
                + "{\"name\":\"Cartoon\",\"group_name\":\"cartoon\",\"ai_type\":\"cartoon\",\"ai_url\":[\"https://a/\",\"https://b/\"],"
                + "\"ai_output_scale\":1.5,\"ai_request_area\":1000,\"ai_face_num\":1},"
                + "{\"name\":\"No style\",\"group_name\":\"x\"},"
                + "{\"group_name\":\"x\",\"ai_type\":\"sketch\"},"
                + "{\"name\":\"Sketch\",\"ai_type\":\"sketch\"}]");

        assertEquals(2, list.size());
        AIEffectBeanMaterial cartoon = list.get(0);
        assertEquals("cartoon", cartoon.getGroup_name());
        assertArrayEquals(new String[]{"https://a/", "https://b/"}, cartoon.getAi_url());
        assertEquals(1.5f, cartoon.getAi_output_scale(), 0f);
        assertEquals(Long.valueOf(1000), cartoon.getAi_request_area());
        assertEquals(1, cartoon.getAi_face_num());
        // A missing request area reads as 0, which AIProcess replaces by its default area.
        assertEquals(Long.valueOf(0), list.get(1).getAi_request_area());
        // Only checks that loading for the application context finds at least one material.
        assertFalse(EnhanceShowFragment.loadMaterials(RuntimeEnvironment.getApplication()).isEmpty());
    }
}
