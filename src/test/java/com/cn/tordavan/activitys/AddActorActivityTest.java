/*
 * Drives the actor form through Robolectric. open() seeds a blast at state "11" and signs in as
 * "bpjs". Each test then clicks the type, department and person fields, picks from the picker
 * helpers of BlastScreensTestBase, and reads the submitted ApprActorInfo from the result intent.
 * The tests check which rows show for each type, that a new type or department clears the chosen
 * person, and the order in which a temporary person's fields are demanded.
 */
package com.cn.tordavan.activitys;

import android.content.Intent;
import android.widget.TextView;

import com.cn.tordavan.R;
import com.cn.tordavan.entity.ApprActorInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddActorActivityTest extends BlastScreensTestBase {

    /** The form for a blast at 11: applicant company d7, brigade d1, warehouse d3, police station d5. */
    private static AddActorActivity open() {
        // The id blastAt returns is the only extra the form receives, under the key "blastId".
        String id = blastAt("11", false);
        signIn("bpjs");
        return Robolectric.buildActivity(AddActorActivity.class, new Intent().putExtra("blastId", id)).setup().get();
    }

    /**
     * submitted fails unless the click finishes the activity, then casts the "AddUser" extra. A
     * result without that extra yields null, and the callers' getters would then throw.
     */
    private static ApprActorInfo submitted(AddActorActivity add) {
        add.findViewById(R.id.but_submit).performClick();
        assertTrue(add.isFinishing());
        return (ApprActorInfo) shadowOf(add).getResultIntent().getSerializableExtra("AddUser");
    }

    @Test
    public void aListedUserIsPickedByRoleAndDepartment() {
        AddActorActivity add = open();
        // Until a type is picked, neither the department row nor the user row is visible.
        assertFalse(shown(add, R.id.line_bumen) || shown(add, R.id.line_user));

        add.findViewById(R.id.tv_actor_type).performClick();
        List<String> types = pickerItems();
        // The whole list is compared, so any reordered, added or dropped role fails here.
        assertEquals(Arrays.asList("临时人员", "治安大队警员", "爆品技术负责人", "仓库安全员", "仓库库管", "押运员", "保管员",
                "爆破员", "派出所监管员", "现场安全员", "法人代表/负责人"), types);
        pick("押运员");
        assertTrue(shown(add, R.id.line_bumen));
        // A listed role shows the department row and keeps the temporary-person block hidden.
        assertFalse(shown(add, R.id.line_tem));

        add.findViewById(R.id.tv_actor_bumen).performClick();
        // The four departments follow the order in the comment on open: d7, d1, d3, d5.
        assertEquals(Arrays.asList("宏达爆破工程有限公司", "城东治安大队", "一号民爆物品仓库", "城关派出所"), pickerItems());
        pick("宏达爆破工程有限公司");
        assertTrue(shown(add, R.id.line_user));
        add.findViewById(R.id.tv_actor_name).performClick();
        // Only one user in that company holds the role "押运员", so the list is exactly that name.
        assertEquals(Arrays.asList("钱运达"), pickerItems());
        pick("钱运达");

        ApprActorInfo actor = submitted(add);
        // A listed user is returned with its user id, here "u5".
        assertEquals("u5", actor.getUserId());
        assertEquals("钱运达", actor.getRealName());
    }

    @Test
    public void anotherTypeOrDepartmentAsksForThePersonAgain() {
        AddActorActivity add = open();
        pickEscort(add);
        add.findViewById(R.id.tv_actor_type).performClick();
        pick("爆破员");
        // Changing the type to "爆破员" empties the name field rather than keeping the escort chosen
        // by pickEscort.
        assertEquals("", text(add, R.id.tv_actor_name));
        add.findViewById(R.id.but_submit).performClick();
        // With the name empty, submit refuses with this toast instead of finishing.
        assertEquals("请选择参与人员", toast());
        add.findViewById(R.id.tv_actor_name).performClick();
        assertEquals(Arrays.asList("周炳坤"), pickerItems());
        pick("周炳坤");

        // A department change clears the name just as a type change does. The form stays open
        // after this second refused submit.
        add.findViewById(R.id.tv_actor_bumen).performClick();
        pick("城关派出所");
        assertEquals("", text(add, R.id.tv_actor_name));
        add.findViewById(R.id.but_submit).performClick();
        assertEquals("请选择参与人员", toast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void aTemporaryPersonNeedsEveryField() {
        AddActorActivity add = open();
        add.findViewById(R.id.tv_actor_type).performClick();
        pick("临时人员");
        // The temporary type swaps the blocks: line_tem shows and the department row hides.
        assertTrue(shown(add, R.id.line_tem));
        assertFalse(shown(add, R.id.line_bumen));

        add.findViewById(R.id.but_submit).performClick();
        // The occupation is the first thing the form asks for.
        assertEquals("请选择或输入人员职业", toast());
        add.findViewById(R.id.edit_useTypename).performClick();
        assertEquals(Arrays.asList("司机", "装卸工人", "爆破安装员"), pickerItems());
        pick("司机");

        // Each row holds the view id, the toast expected while that field is empty, and the value
        // typed next. The row order is the order the form checks in, so each submit reports the
        // next empty field.
        Object[][] fields = {
                {R.id.edit_usename, "请输入姓名", "刘临时"},
                {R.id.edit_idcard, "请输入身份证编号", "110101199909099999"},
                {R.id.edit_idcard_address, "请输入身份证户籍地址", "城西区河滨路9号"},
                {R.id.edit_tmpAddress, "请输入当前居住地址", "城南区工业路30号"},
                {R.id.edit_mobile, "请输入联系电话", "13900000009"}};
        for (Object[] field : fields) {
            add.findViewById(R.id.but_submit).performClick();
            assertEquals(field[1], toast());
            ((TextView) add.findViewById((Integer) field[0])).setText((String) field[2]);
        }

        ApprActorInfo actor = submitted(add);
        // A temporary person has no user id. The gender "1" is never entered in this test, so the
        // form sets it without input.
        assertNull(actor.getUserId());
        assertEquals("刘临时", actor.getRealName());
        assertEquals("110101199909099999", actor.getIdCard());
        assertEquals("城西区河滨路9号", actor.getAddress());
        assertEquals("城南区工业路30号", actor.getTmpAddress());
        assertEquals("13900000009", actor.getMobile());
        assertEquals("1", actor.getGender());
        assertEquals("司机", actor.getActorWorkType());
    }
}
