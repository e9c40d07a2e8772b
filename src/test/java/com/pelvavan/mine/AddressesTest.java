/*
 * Checks the delivery-address screens and the property-address picker against the backend's
 * "addresses" table. Before each test the table is copied row by row, and after each test the copy
 * is put back, so saves in one test do not reach the next. fill types a name, a phone and an
 * address and taps save. managerList waits until the logged-in user's two addresses are listed.
 * Rows and counts come from MineTest's helpers, which skip header views.
 */
package com.pelvavan.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelvavan.R;
import com.pelvavan.activity.account.AddAddress;
import com.pelvavan.activity.account.EditAddress;
import com.pelvavan.activity.account.MyAddressManager;
import com.pelvavan.activity.account.WyAddress;
import com.pelvavan.utils.StaticData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Delivery addresses (MyAddressManager, AddAddress, EditAddress) and property addresses (WyAddress). */
public class AddressesTest extends MineTest {
	/**
	 * The table as it was before the test, which restore puts back.
	 */
	private JSONArray seed;

	@Before
	public void user() {
		// Cloning the array alone would leave it sharing row objects with the table, so each row
		// is copied too.
		seed = (JSONArray) backend.table("addresses").clone();
		for (int i = 0; i < seed.size(); i++) {
			seed.set(i, seed.getJSONObject(i).clone());
		}
		login("13800000001");
	}

	@After
	public void restore() {
		// Replaces the whole table by key, so rows added during the test disappear as well.
		backend.state.put("addresses", seed);
	}

	/**
	 * Returns the form so that a test can build it, fill it and keep it in one expression.
	 */
	private static <T extends Activity> T fill(T form, String name, String phone, String address) {
		((EditText) form.findViewById(R.id.et_name)).setText(name);
		((EditText) form.findViewById(R.id.et_phone)).setText(phone);
		((EditText) form.findViewById(R.id.et_address)).setText(address);
		form.findViewById(R.id.btn_save).performClick();
		return form;
	}

	private ListView managerList(MyAddressManager manager) throws Exception {
		ListView list = (ListView) manager.findViewById(R.id.lv_address);
		// count gives -1 while there is no adapter, so the poll keeps waiting until exactly 2 rows
		// are listed.
		assertTrue(waitFor(() -> count(list) == 2));
		return list;
	}

	@Test
	public void editIconOpensEditAddressWhichSavesAndTheListReloads() throws Exception {
		ActivityController<MyAddressManager> controller = Robolectric.buildActivity(MyAddressManager.class).setup();
		MyAddressManager manager = controller.get();
		ListView list = managerList(manager);
		assertEquals("张三", text(row(list, 0), R.id.tv_username));
		assertEquals("13800000001", text(row(list, 0), R.id.tv_userphone));
		assertEquals("阳光小区1幢101室", text(row(list, 0), R.id.tv_useraddress));

		row(list, 0).findViewById(R.id.iv_editaddress).performClick();
		// Runs what the tap posted to the main looper before the started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult started = shadowOf(manager).getNextStartedActivityForResult();
		assertEquals(EditAddress.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(1, started.requestCode);
		assertEquals("阳光小区1幢101室", started.intent.getStringExtra("address"));

		// The manager is paused while the edit screen is in front, as it would be on a device.
		controller.pause();
		EditAddress edit = Robolectric.buildActivity(EditAddress.class, started.intent).setup().get();
		assertEquals("张三", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
		fill(edit, "张三", "13800000001", "阳光小区2幢202室");
		assertTrue(waitFor(edit::isFinishing));
		assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("阳光小区2幢202室", backend.find("addresses", "id", "1").getString("address"));

		// A canceled result, followed by resume, must still leave the list showing the edited
		// address.
		shadowOf(manager).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		controller.resume();
		assertTrue(waitFor(() -> "阳光小区2幢202室".equals(text(row(list, 0), R.id.tv_useraddress))));
	}

	@Test
	public void rowOpensAddAddressWithItsFieldsToSaveIt() throws Exception {
		MyAddressManager manager = Robolectric.buildActivity(MyAddressManager.class).setup().get();
		ListView list = managerList(manager);
		// Tapping a row, instead of its edit icon, opens AddAddress with that address's fields, so
		// saving changes the same row.
		list.performItemClick(row(list, 1), 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(manager).getNextStartedActivity();
		assertEquals(AddAddress.class.getName(), intent.getComponent().getClassName());
		assertEquals("2", intent.getStringExtra("key"));
		assertEquals("2", intent.getStringExtra("id"));
		assertEquals("李四", intent.getStringExtra("name"));
		assertEquals("13900000002", intent.getStringExtra("phone"));

		AddAddress add = fill(Robolectric.buildActivity(AddAddress.class, intent).setup().get(), "李小四", "13900000002", "绿城花园8幢502室");
		assertTrue(waitFor(add::isFinishing));
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("李小四", backend.find("addresses", "id", "2").getString("name"));
		// The user still has 2 addresses, so the save edited address 2 and added none.
		assertEquals(2, backend.select("addresses", "uid", "1").size());
	}

	@Test
	public void addEntryOpensAnEmptyAddAddressWhichAddsOne() throws Exception {
		MyAddressManager manager = Robolectric.buildActivity(MyAddressManager.class).setup().get();
		manager.findViewById(R.id.tv_addaddress).performClick();
		Intent intent = shadowOf(manager).getNextStartedActivity();
		assertEquals(AddAddress.class.getName(), intent.getComponent().getClassName());
		AddAddress add = Robolectric.buildActivity(AddAddress.class, intent).setup().get();
		// Opened without extras, the form's fields start empty, and saving adds a row owned by the
		// logged-in user, uid 1.
		assertEquals("", ((EditText) add.findViewById(R.id.et_name)).getText().toString());

		fill(add, "王五", "13700000003", "阳光小区7幢303室");
		assertTrue(waitFor(add::isFinishing));
		JSONObject added = backend.find("addresses", "name", "王五");
		assertEquals("1", added.getString("uid"));
		assertEquals("13700000003", added.getString("phone"));
		assertEquals("阳光小区7幢303室", added.getString("address"));
	}

	@Test
	public void nameAPhoneNumberAndAnAddressAreNeeded() throws Exception {
		AddAddress add = Robolectric.buildActivity(AddAddress.class).setup().get();
		fill(add, "", "13700000003", "阳光小区7幢303室");
		assertEquals("请输入收货人姓名！", ShadowToast.getTextOfLatestToast());
		fill(add, "王五", "1370000", "阳光小区7幢303室");
		assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
		EditAddress edit = Robolectric.buildActivity(EditAddress.class).setup().get();
		fill(edit, "王五", "13700000003", " ");
		assertEquals("请输入收货地址！", ShadowToast.getTextOfLatestToast());
		assertNull(backend.find("addresses", "name", "王五"));
		assertTrue(!add.isFinishing() && !edit.isFinishing());
	}

	@Test
	public void pickingAPropertyAddressMakesItCurrentAndCloses() throws Exception {
		WyAddress wyAddress = Robolectric.buildActivity(WyAddress.class).setup().get();
		ListView list = (ListView) wyAddress.findViewById(R.id.lv_address);
		assertTrue(waitFor(() -> count(list) == 2));
		assertEquals("绿城花园", text(row(list, 1), R.id.tv_area));
		assertEquals("绿城花园8幢502室", text(row(list, 1), R.id.tv_address));
		list.performItemClick(row(list, 1), 1, 1);
		assertTrue(wyAddress.isFinishing());
		SharedPreferences prefs = app.getSharedPreferences("mypropertis", Context.MODE_PRIVATE);
		assertEquals("2", prefs.getString("curZid", ""));
		assertEquals("2", prefs.getString("id", ""));
		assertEquals("绿城花园8幢502室", prefs.getString("curZaddress", ""));
		assertEquals("http://api.example:8101", prefs.getString("p_entry", ""));
		assertTrue(StaticData.isFirstRun);
	}

	@Test
	public void anotherTypeOnlyListsThePropertyAddresses() throws Exception {
		Intent intent = new Intent(app, WyAddress.class).putExtra("type", 1);
		WyAddress wyAddress = Robolectric.buildActivity(WyAddress.class, intent).setup().get();
		ListView list = (ListView) wyAddress.findViewById(R.id.lv_address);
		assertTrue(waitFor(() -> count(list) == 2));
		assertEquals("阳光小区1幢101室", text(row(list, 0), R.id.tv_address));
		list.performItemClick(row(list, 1), 1, 1);
		assertTrue(!wyAddress.isFinishing());
		assertEquals("1", app.getSharedPreferences("mypropertis", Context.MODE_PRIVATE).getString("curZid", ""));
	}
}
