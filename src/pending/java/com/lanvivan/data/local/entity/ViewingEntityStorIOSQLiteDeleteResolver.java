package com.lanvivan.data.local.entity;

import com.d.a.c.b.a.a_2;

public class ViewingEntityStorIOSQLiteDeleteResolver extends a_2<ViewingEntity> {
    @Override
    public com.d.a.c.c.a_2 mapToDeleteQuery(ViewingEntity viewingEntity) {
        return com.d.a.c.c.a_2.e()
                .a("Viewing")
                .a("uuid = ?")
                .a(new String[]{viewingEntity.getUuid()})
                .a();
    }
}
