/*
 * Builds a DSLContext for a dialect and the parts that routine statements are made of. Most parts
 * are lambdas that write SQL when visited, so dialect choices such as the name quote happen at
 * render time.
 */
package org.jooq.impl;

import static org.jooq.SQLDialect.AURORA_MYSQL;
import static org.jooq.SQLDialect.BIGQUERY;
import static org.jooq.SQLDialect.DATABRICKS;
import static org.jooq.SQLDialect.MARIADB;
import static org.jooq.SQLDialect.MYSQL;
import static org.jooq.impl.Keywords.K_AND;
import static org.jooq.impl.Keywords.K_IS_NOT_NULL;
import static org.jooq.impl.Keywords.K_NOT;
import static org.jooq.impl.Keywords.K_SELECT;

import java.util.Arrays;
import java.util.Collection;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jooq.Block;
import org.jooq.Comment;
import org.jooq.Condition;
import org.jooq.DSLContext;
import org.jooq.DataType;
import org.jooq.Field;
import org.jooq.Label;
import org.jooq.Name;
import org.jooq.Parameter;
import org.jooq.QueryPart;
import org.jooq.Row;
import org.jooq.SQLDialect;
import org.jooq.Select;
import org.jooq.Statement;
import org.jooq.Variable;

/**
 * The entry point: a {@link DSLContext} for a dialect, and the parts that statements are built of.
 */
public final class DSL {

    // Names are quoted with backticks in these dialects, and with double quotes elsewhere.
    static final Set<SQLDialect> QUOTE_WITH_BACKTICKS = SQLDialect.supportedBy(AURORA_MYSQL, BIGQUERY, DATABRICKS, MARIADB, MYSQL);
    /**
     * Matches {n} with one or more digits; group 1 is the index into the parts.
     */
    static final Pattern         PLACEHOLDER          = Pattern.compile("\\{(\\d+)\\}");

    public static DSLContext using(SQLDialect dialect) {
        return new DefaultConfiguration(dialect).dsl();
    }

    // A quoted name, its parts joined by dots.
    public static Name name(String... parts) {
        return ctx -> {
            String q = QUOTE_WITH_BACKTICKS.contains(ctx.family()) ? "`" : "\"";
            // Doubles any quote inside a part and joins parts with dots: name("s", "t") renders
            // `s`.`t` for MYSQL and "s"."t" for POSTGRES.
            ctx.sql(Stream.of(parts).map(p -> q + p.replace(q, q + q) + q).collect(Collectors.joining(".")));
        };
    }

    public static Name unquotedName(String name) {
        return ctx -> ctx.sql(name);
    }

    public static Comment comment(String comment) {
        return ctx -> ctx.visit(inline(comment, SQLDataType.VARCHAR));
    }

    public static <T> Parameter<T> in(String name, DataType<T> type) {
        return new ParameterImpl<>(name(name), type);
    }

    // null renders as null, a number as written, anything else as a string literal.
    public static <T> Field<T> inline(Object value, DataType<T> type) {
        // The type argument isn't read; e.g. 42 renders 42, null renders null, and it's renders
        // 'it''s'.
        return ctx -> ctx.sql(value == null || value instanceof Number
            ? String.valueOf(value)
            : "'" + value.toString().replace("'", "''") + "'");
    }

    // The row's isNotNull() holds where no field is null: (a is not null and b is not null)
    public static Row row(Collection<?> fields) {
        // Row's only method returns a Condition, so the outer lambda is the Row and the inner one
        // is its condition.
        return () -> ctx -> {
            ctx.sql('(');

            int i = 0;
            for (Object field : fields) {
                // and goes between fields, not before the first; no fields render ().
                if (i++ > 0)
                    ctx.sql(' ').visit(K_AND).sql(' ');

                ctx.visit((QueryPart) field).sql(' ').visit(K_IS_NOT_NULL);
            }

            ctx.sql(')');
        };
    }

    public static Condition not(Condition condition) {
        return ctx -> ctx.visit(K_NOT).sql(" (").visit(condition).sql(')');
    }

    public static Select select(Field<?>... fields) {
        return ctx -> ctx.visit(K_SELECT).sql(' ').visit(new QueryPartList<>(Arrays.asList(fields)));
    }

    public static Block statements(Statement... statements) {
        return statements(Arrays.asList(statements));
    }

    public static Block statements(Collection<? extends Statement> statements) {
        // false: no begin .. end of its own, so inside another block its statements render in
        // place.
        return new BlockImpl(statements, false);
    }

    public static Block begin(Statement... statements) {
        return new BlockImpl(Arrays.asList(statements), true);
    }

    // A field is returned as it is, a select as a scalar subquery, and any other value inline.
    public static Statement return_(Object value) {
        // e.g. return_(a) passes the parameter a, return_(select(a)) passes the select wrapped in
        // parentheses, and return_(1) passes 1 inline.
        return new Return(
              value instanceof Field<?> f
            ? f
            : value instanceof Select s
            ? (Field<?>) ctx -> ctx.sql('(').visit(s).sql(')')
            : inline(value, null)
        );
    }

    static IfImpl if_(Condition condition) {
        // then and else_ set the branches on the returned IfImpl afterwards.
        return new IfImpl(condition);
    }

    // Plain SQL, where {0}, {1} ... stand for the rendered parts; the rest stays as it is.
    public static Statement statement(String sql, QueryPart... parts) {
        return ctx -> {
            Matcher m = PLACEHOLDER.matcher(sql);
            int i = 0;

            // With no parts the text renders as written; otherwise each match writes the text
            // before it, then the part its number picks, and an index out of range throws while
            // rendering.
            while (parts.length > 0 && m.find()) {
                // e.g. "insert into t values ({0})" with a writes insert into t values (, then a,
                // then ) from the tail.
                ctx.sql(sql.substring(i, m.start())).visit(parts[Integer.parseInt(m.group(1))]);
                i = m.end();
            }

            ctx.sql(sql.substring(i));
        };
    }

    public static <T> Variable<T> var(String name, DataType<T> type) {
        // The same class as parameters, so a variable renders its name alone, or its name and type
        // while declared.
        return new ParameterImpl<>(name(name), type);
    }

    public static Statement declare(Variable<?> variable) {
        return new Declaration(variable);
    }

    // Its label(statement) is name: statement
    public static Label label(String label) {
        return statement -> ctx -> ctx.visit(name(label)).sql(": ").visit(statement);
    }
}
