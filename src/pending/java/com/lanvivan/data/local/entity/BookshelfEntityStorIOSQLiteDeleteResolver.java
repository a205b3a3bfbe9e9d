package com.lanvivan.data.local.entity;

import com.d.a.c.b.a.a_2;

public class BookshelfEntityStorIOSQLiteDeleteResolver extends a_2<BookshelfEntity> {

    @Override
    public com.d.a.c.c.a_2 mapToDeleteQuery(BookshelfEntity bookshelfEntity) {
        // Deletes only the row whose uuid matches this entity's uuid. The value is bound, not
        // inlined.
        return com.d.a.c.c.a_2.e()
                .a("Bookshelf")
                .a("uuid = ?")
                .a(new String[]{bookshelfEntity.getUuid()})
                .a();
    }
}
