/*
 * Hands PreEffectParser a small load.json with three models in two groups. The first model has a
 * cut step and an ai step, the second has no steps, and the third has one ai step. The test checks
 * the parsed bean, then builds the session from it and checks the step group of each model.
 */
package com.photoart.libmultieffecter.pre;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreEffectParserTest {

    @Test
    public void loadJsonGivesTheModelsAndOnePlanPerModel() throws Exception {
        // groupDetail [2,1] matches the group fields: m0 and m1 carry group 1 and m2 carries group
        // 2.
        String json = "{\"groups\":2,\"groupDetail\":[2,1],\"model_list\":["
                + "{\"model_path\":\"m0.png\",\"group\":1,\"pre\":[{\"type\":\"cut\"},{\"type\":\"ai\",\"arg\":\"sr\"}]},"
                + "{\"model_path\":\"m1.png\",\"group\":1},"
                + "{\"model_path\":\"m2.png\",\"group\":2,\"pre\":[{\"type\":\"ai\",\"arg\":\"toon\"}]}]}";
        PreEffectParser parser = new PreEffectParser();
        parser.parse(json);
        PreEffectBean bean = parser.getEffectBean();

        assertEquals(2, bean.getGroups());
        assertArrayEquals(new int[]{2, 1}, bean.getGroupDetail());
        assertEquals("m2.png", bean.getModel_list().get(2).getModel_path());
        assertEquals(2, bean.getModel_list().get(2).getGroup());

        // session.group(i) is indexed by model, not by group number: group(2) holds m2's steps,
        // and m1, which has no pre list, gives an empty group instead of an error.
        parser.parse(bean);
        PreEffectSession session = parser.getSession();
        assertEquals(3, session.getModelCount());
        assertEquals(2, session.group(0).count());
        assertEquals("cut", session.group(0).item(0).type());
        assertEquals("sr", session.group(0).item(1).arg());
        assertEquals(0, session.group(1).count());
        assertEquals("toon", session.group(2).item(0).arg());
    }
}
