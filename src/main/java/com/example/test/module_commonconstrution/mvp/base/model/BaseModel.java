/*
 * Marker interface placing concrete models in the shared MVP model role.
 */
package com.example.test.module_commonconstrution.mvp.base.model;

import com.example.test.module_commonconstrution.mvp.base.BaseMvp;

public interface BaseModel extends BaseMvp.Model {
}
