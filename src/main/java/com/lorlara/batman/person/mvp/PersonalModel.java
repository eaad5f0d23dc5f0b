/*
 * Implements BaseModel with a single method whose body is empty.
 */
package com.lorlara.batman.person.mvp;

import com.example.test.module_commonconstrution.mvp.base.model.BaseModel;

public class PersonalModel implements BaseModel {
    public void requsetPersonalInfo(){
    }


}
