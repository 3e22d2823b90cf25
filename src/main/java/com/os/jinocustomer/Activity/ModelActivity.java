/*
 * Reads a serialized VehicleModelBean list from the "vechilelistData" extra and shows the model
 * names in a ListView built in code. Tapping a row returns that model with result code 113 and
 * finishes.
 */
package com.os.jinocustomer.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.os.jinocustomer.Bean.VehicleModelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Model picker (request 113): lists the models of the "vechilelistData" extra and answers with the
 * chosen "vehicleModelBean".
 */
public class ModelActivity extends AppCompatActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra must be present; a null list throws in the loop below.
        final List<VehicleModelBean> models = (List<VehicleModelBean>) getIntent().getSerializableExtra("vechilelistData");
        List<String> names = new ArrayList<>();
        // Names follow the list's order, so a row's position indexes models.
        for (VehicleModelBean model : models) {
            names.add(model.getName());
        }
        ListView listView = new ListView(this);
        setContentView(listView);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("vehicleModelBean", models.get(position));
                // Result code 113, not RESULT_OK.
                setResult(113, data);
                finish();
            }
        });
    }
}
