/*
 * Contracts that return a K for an input T: the home contract has one such method per page, and
 * the repair contract has a single one.
 */
package com.example.test.module_commonconstrution.pageChange.fragmentChange;

public interface FragmentToker {
    interface HomeFragmentToker<T, K> {
        K getHumorFragment(T t);

        K getEnterpriseServiceFragment(T t);

        K getPersonalServiceFragment(T t);
        K getMineFragment(T t);
        K getHomeFragmentNative(T t);
        K getPassCodeFragment(T t);
    }

    interface RepairFragmentToker<T1, K1> {
        K1 getRepairFragment(T1 t);
    }
}
