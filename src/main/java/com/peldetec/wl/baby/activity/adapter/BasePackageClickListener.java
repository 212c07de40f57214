/*
 * Opens ProgramDescActivity for one package when its row is clicked, passing the package id and
 * type name as the "package_id" and "package_type" extras. It builds and starts the Intent with
 * the adapter's context field and keeps the package captured at bind time, so it never looks up a
 * position.
 */
package com.peldetec.wl.baby.activity.adapter;

import android.content.Intent;
import android.view.View;

import com.peldetec.wl.baby.activity.program.ProgramDescActivity;
import com.peldetec.wl.baby.model.homepage.BasePackage;

class BasePackageClickListener implements View.OnClickListener {
    final BasePackageAdapter adapter;
    final BasePackage basePackage;

    BasePackageClickListener(BasePackageAdapter basePackageAdapter, BasePackage basePackage) {
        adapter = basePackageAdapter;
        this.basePackage = basePackage;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, ProgramDescActivity.class);
        intent.putExtra("package_id", basePackage.getId());
        intent.putExtra("package_type", basePackage.getType_name());
        adapter.context.startActivity(intent);
    }
}
