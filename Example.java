/*
 * Builds a function and a procedure, each taking the integer parameter a, for the dialect named by
 * the first argument, and prints each rendered statement with a semicolon added.
 */
import org.jooq.DSLContext;
import org.jooq.Parameter;
import org.jooq.SQLDialect;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;

// Prints a CREATE FUNCTION and a CREATE PROCEDURE for the dialect named on the command line.
public class Example {
    public static void main(String[] args) {
        // valueOf needs the exact constant name, such as POSTGRES; a missing or unknown name
        // throws before anything prints.
        DSLContext ctx = DSL.using(SQLDialect.valueOf(args[0]));
        Parameter<Integer> a = DSL.in("a", SQLDataType.INTEGER);

        System.out.println(ctx.render(ctx.createOrReplaceFunction(DSL.name("f"))
            .parameters(a).returns(SQLDataType.INTEGER)
            .deterministic().returnsNullOnNullInput()
            .as(DSL.return_(a))) + ";");

        System.out.println(ctx.render(ctx.createOrReplaceProcedure(DSL.name("p"))
            .parameters(a).modifiesSQLData().comment("adds a row")
            .as(DSL.statement("insert into t values ({0})", a))) + ";");
    }
}
