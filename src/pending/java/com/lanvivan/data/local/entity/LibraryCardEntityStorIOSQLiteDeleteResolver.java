package com.lanvivan.data.local.entity;

import com.d.a.c.b.a.a_2;

public class LibraryCardEntityStorIOSQLiteDeleteResolver extends a_2<LibraryCardEntity> {

    @Override
    public com.d.a.c.c.a_2 mapToDeleteQuery(LibraryCardEntity libraryCardEntity) {
        // Deletes only the "LibraryCards" row whose uuid matches, with the uuid bound to the
        // placeholder.
        return com.d.a.c.c.a_2.e()
                .a("LibraryCards")
                .a("uuid = ?")
                .a(new String[]{libraryCardEntity.getUuid()})
                .a();
    }
}
