/*
 * Checks that a menu adapter creates and binds its rows with the activity it was built with, even
 * after a second adapter was built over another activity that has since been destroyed.
 */
package com.mivanix.FeaturesZone.PageBuilder.Menu.Adp;

import static org.junit.Assert.assertSame;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivanix.FeaturesZone.PageBuilder.Menu.Objects.ObjSlideMenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

/** A menu's rows are made and bound with the screen of their own adapter. */
@RunWith(RobolectricTestRunner.class)
public class Adp_ItemMenuTest {

    @Test
    public void rowsBindWithTheirOwnScreen() {
        ActivityController<AppCompatActivity> one = Robolectric.buildActivity(AppCompatActivity.class).setup();
        ActivityController<AppCompatActivity> two = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // A single menu item in one immutable list, shared by both adapters.
        List<ObjSlideMenuItem> items = Collections.singletonList(new ObjSlideMenuItem(2, "coffee", "Coffee", "", 1));
        Adp_ItemMenu first = new Adp_ItemMenu(one.get(), Adp_ItemMenu.MENU_CELL_TYPE.CELL_2, items);
        // A second adapter over the other activity, which is then destroyed; only its construction
        // matters here.
        new Adp_ItemMenu(two.get(), Adp_ItemMenu.MENU_CELL_TYPE.CELL_2, items);
        two.pause().stop().destroy();

        // A parent for the new row, made in the first activity with a layout manager.
        RecyclerView list = new RecyclerView(one.get());
        list.setLayoutManager(new LinearLayoutManager(one.get()));
        RecyclerView.ViewHolder row = first.onCreateViewHolder(list, 0);
        first.onBindViewHolder(row, 0);
        // The row must carry the first activity, not the later, destroyed one.
        assertSame(one.get(), row.itemView.getContext());
    }
}
