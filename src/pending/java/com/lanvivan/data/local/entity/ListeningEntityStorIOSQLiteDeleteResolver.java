package com.lanvivan.data.local.entity;

import com.d.a.c.b.a.a_2;

public class ListeningEntityStorIOSQLiteDeleteResolver extends a_2<ListeningEntity> {
    @Override
    public com.d.a.c.c.a_2 mapToDeleteQuery(ListeningEntity listeningEntity) {
        return com.d.a.c.c.a_2.e()
                .a("Listening")
                .a("uuid = ?")
                .a(new String[]{listeningEntity.getUuid()})
                .a();
    }
}
