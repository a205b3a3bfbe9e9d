package com.lanvivan.data.local.entity;

import com.d.a.c.b.a.a_2;

public class ImpressionEntityStorIOSQLiteDeleteResolver extends a_2<ImpressionEntity> {

    @Override
    public com.d.a.c.c.a_2 mapToDeleteQuery(ImpressionEntity impressionEntity) {
        // Deletes the single "Impressions" row whose uuid matches, using a bound argument.
        return com.d.a.c.c.a_2.e()
                .a("Impressions")
                .a("uuid = ?")
                .a(new String[]{impressionEntity.getUuid()})
                .a();
    }
}
