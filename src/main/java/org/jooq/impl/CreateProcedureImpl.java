/*
 * Builds and renders a CREATE PROCEDURE statement, and holds static rendering helpers that take
 * the routine parts as arguments rather than reading this object's fields. The builder steps
 * mutate the fields and return this, while the $-prefixed withers build a fresh instance through
 * $constructor. accept renders in a fixed clause order: CREATE, the OR REPLACE variant, PROCEDURE
 * and its name, parameters, RETURNS, LANGUAGE, SQL data access, COMMENT, the body, and finally a
 * dialect-specific trailer. Many helpers consult dialect sets declared here and skip or change
 * their output depending on ctx.dialect() or ctx.family().
 */
package org.jooq.impl;

import static org.jooq.LanguageContext.FUNCTION;
import static org.jooq.LanguageContext.PROCEDURE;
import static org.jooq.LanguageContext.TRIGGER;
import static org.jooq.SQLDialect.AURORA_MYSQL;
import static org.jooq.SQLDialect.AURORA_POSTGRES;
import static org.jooq.SQLDialect.BIGQUERY;
import static org.jooq.SQLDialect.COCKROACHDB;
import static org.jooq.SQLDialect.DATABRICKS;
import static org.jooq.SQLDialect.DB2;
import static org.jooq.SQLDialect.EXASOL;
import static org.jooq.SQLDialect.FIREBIRD;
import static org.jooq.SQLDialect.HANA;
import static org.jooq.SQLDialect.HSQLDB;
import static org.jooq.SQLDialect.INFORMIX;
import static org.jooq.SQLDialect.MARIADB;
import static org.jooq.SQLDialect.MYSQL;
import static org.jooq.SQLDialect.ORACLE;
import static org.jooq.SQLDialect.POSTGRES;
import static org.jooq.SQLDialect.SNOWFLAKE;
import static org.jooq.SQLDialect.SQLDATAWAREHOUSE;
import static org.jooq.SQLDialect.SQLSERVER;
import static org.jooq.SQLDialect.TRINO;
import static org.jooq.SQLDialect.VERTICA;
import static org.jooq.SQLDialect.YUGABYTEDB;
import static org.jooq.impl.BlockImpl.NO_SUPPORT_NESTED_DECLARATIONS;
import static org.jooq.impl.BlockImpl.bodyAsString;
import static org.jooq.impl.BlockImpl.scopeDeclarations;
import static org.jooq.impl.CreateTriggerImpl.NO_SUPPORT_BLOCKS;
import static org.jooq.impl.Keywords.K_ALTER;
import static org.jooq.impl.Keywords.K_AS;
import static org.jooq.impl.Keywords.K_COMMENT;
import static org.jooq.impl.Keywords.K_CONTAINS;
import static org.jooq.impl.Keywords.K_CREATE;
import static org.jooq.impl.Keywords.K_DATA;
import static org.jooq.impl.Keywords.K_DESCRIPTION;
import static org.jooq.impl.Keywords.K_END;
import static org.jooq.impl.Keywords.K_IS;
import static org.jooq.impl.Keywords.K_LANGUAGE;
import static org.jooq.impl.Keywords.K_MODIFIES;
import static org.jooq.impl.Keywords.K_NO;
import static org.jooq.impl.Keywords.K_NUMERIC;
import static org.jooq.impl.Keywords.K_OPTIONS;
import static org.jooq.impl.Keywords.K_OR;
import static org.jooq.impl.Keywords.K_PROCEDURE;
import static org.jooq.impl.Keywords.K_READS;
import static org.jooq.impl.Keywords.K_REPLACE;
import static org.jooq.impl.Keywords.K_RETURN;
import static org.jooq.impl.Keywords.K_RETURNS;
import static org.jooq.impl.Keywords.K_SQL;
import static org.jooq.impl.Names.N_PLPGSQL;
import static org.jooq.impl.QOM.unmodifiable;
import static org.jooq.impl.Tools.increment;
import static org.jooq.impl.Tools.isEmpty;
import static org.jooq.impl.Tools.prependSQL;
import static org.jooq.impl.Tools.ExtendedDataKey.DATA_TOP_SCOPE_ROUTINE_NAME;
import static org.jooq.impl.Tools.SimpleDataKey.DATA_BLOCK_NESTING;

import java.util.Arrays;
import java.util.Collection;
import java.util.Set;

import org.jooq.Block;
import org.jooq.Comment;
import org.jooq.Configuration;
import org.jooq.Context;
import org.jooq.CreateProcedureAsStep;
import org.jooq.CreateProcedureCharacteristicsStep;
import org.jooq.CreateProcedureParametersStep;
import org.jooq.DDLQuery;
import org.jooq.DataType;
import org.jooq.Field;
import org.jooq.Function0;
import org.jooq.Function6;
import org.jooq.LanguageContext;
import org.jooq.Name;
import org.jooq.Parameter;
import org.jooq.Pro;
import org.jooq.QueryPart;
import org.jooq.Replacer;
import org.jooq.SQLDialect;
import org.jooq.Statement;
import org.jooq.Traverser;
import org.jooq.impl.QOM.SQLDataAccess;
import org.jooq.impl.QOM.UnmodifiableList;

/**
 * The <code>CREATE PROCEDURE</code> statement.
 */
@SuppressWarnings({ "hiding", "rawtypes", "unchecked", "unused" })
@Pro
final class CreateProcedureImpl
extends
    AbstractDDLQuery
implements
    QOM.CreateProcedure,
    CreateProcedureParametersStep,
    CreateProcedureCharacteristicsStep,
    CreateProcedureAsStep
{

    // The name and the orReplace flag are fixed at construction; the four fields below are
    // reassigned by the builder step methods.
    final Name                                        procedure;
    final boolean                                     orReplace;
          // Reassigned as a whole by parameters(...), so a second call discards the first list.
          QueryPartListView<? extends Parameter<?>>   parameters;
          // Null means no data access clause is rendered; any of the four step methods overwrites
          // it, so the last call wins.
          SQLDataAccess                               sqlDataAccess;
          Comment                                     comment;
          // A single Statement; the varargs and collection forms of as(...) first combine their
          // input into one Statement.
          Statement                                   body;

    // Entry constructor for the fluent builder: parameters, data access, comment and body start as
    // null and are filled in by the step methods.
    CreateProcedureImpl(
        Configuration configuration,
        Name procedure,
        boolean orReplace
    ) {
        this(
            configuration,
            procedure,
            orReplace,
            null,
            null,
            null,
            null
        );
    }

    CreateProcedureImpl(
        Configuration configuration,
        Name procedure,
        boolean orReplace,
        Collection<? extends Parameter<?>> parameters,
        SQLDataAccess sqlDataAccess,
        Comment comment,
        Statement body
    ) {
        super(configuration);

        this.procedure = procedure;
        this.orReplace = orReplace;
        // The incoming collection, which the short constructor passes as null, is wrapped in a
        // QueryPartList so accept and $parameters work with a single list type.
        this.parameters = new QueryPartList<>(parameters);
        this.sqlDataAccess = sqlDataAccess;
        this.comment = comment;
        this.body = body;
    }

    @Override
    public final CreateProcedureImpl parameters(Parameter<?>... newParameters) {
        // Arrays.asList gives a fixed-size list view over the varargs array, which the collection
        // overload then wraps.
        return parameters(Arrays.asList(newParameters));
    }

    @Override
    public final CreateProcedureImpl parameters(Collection<? extends Parameter<?>> newParameters) {
        // Replaces rather than appends, so parameters(a).parameters(b) leaves only b.
        this.parameters = new QueryPartList<>(newParameters);
        return this;
    }

    @Override
    public final CreateProcedureImpl noSQL() {
        this.sqlDataAccess = SQLDataAccess.NO_SQL;
        return this;
    }

    @Override
    public final CreateProcedureImpl containsSQL() {
        this.sqlDataAccess = SQLDataAccess.CONTAINS_SQL;
        return this;
    }

    @Override
    public final CreateProcedureImpl readsSQLData() {
        this.sqlDataAccess = SQLDataAccess.READS_SQL_DATA;
        return this;
    }

    @Override
    public final CreateProcedureImpl modifiesSQLData() {
        this.sqlDataAccess = SQLDataAccess.MODIFIES_SQL_DATA;
        return this;
    }

    @Override
    public final CreateProcedureImpl comment(String newComment) {
        // Converts the plain string with DSL.comment and delegates, so both overloads end up in
        // the same field.
        return comment(DSL.comment(newComment));
    }

    @Override
    public final CreateProcedureImpl comment(Comment newComment) {
        this.comment = newComment;
        return this;
    }

    @Override
    public final CreateProcedureImpl as(Statement... newBody) {
        // DSL.statements combines the varargs into one Statement before delegating to
        // as(Statement), which replaces any earlier body.
        return as(DSL.statements(newBody));
    }

    @Override
    public final CreateProcedureImpl as(Collection<? extends Statement> newBody) {
        // Same as the varargs form: the collection becomes one Statement and overwrites the body.
        return as(DSL.statements(newBody));
    }

    @Override
    public final CreateProcedureImpl as(Statement newBody) {
        this.body = newBody;
        return this;
    }

    // Dialects in NO_SUPPORT_OR_REPLACE get a prepended DROP IF EXISTS instead of an OR clause.
    // Dialects in SUPPORT_OR_ALTER get OR ALTER in place of OR REPLACE.
    static final Set<SQLDialect> NO_SUPPORT_OR_REPLACE = SQLDialect.supportedBy(AURORA_MYSQL, MYSQL);
    static final Set<SQLDialect> SUPPORT_OR_ALTER = SQLDialect.supportedBy(FIREBIRD, SQLDATAWAREHOUSE, SQLSERVER);

    @Override
    public final void accept(Context<?> ctx) {
        ctx.visit(K_CREATE).sql(' ');
        // The supplier builds the DROP PROCEDURE IF EXISTS query only when acceptOrReplace
        // actually needs it, i.e. orReplace is true and the dialect lacks OR REPLACE.
        acceptOrReplace(ctx, orReplace, NO_SUPPORT_OR_REPLACE.contains(ctx.dialect()), () -> ctx.dsl().dropProcedureIfExists(procedure));

        ctx.visit(K_PROCEDURE).sql(' ')
           .visit(new QualifiedImpl(procedure));
        // Passes true so the procedure-only rule about omitting parentheses applies.
        acceptParameters(ctx, parameters, true);
        acceptReturns(ctx);
        acceptLanguage(ctx);
        acceptSQLDataAccess(ctx, sqlDataAccess);
        acceptComment(ctx, comment);
        // Rendering the body inside the PROCEDURE language context means acceptBody never takes
        // its FUNCTION-only branches. That makes the null return type safe here, because
        // acceptBody0 reads the type only for a FUNCTION.
        ctx.languageContext(PROCEDURE, c -> acceptBody(c, REQUIRE_AS.contains(c.dialect()), procedure, body, null));

        // The INFORMIX family closes the routine with END PROCEDURE. The BIGQUERY family moves the
        // comment after the body as an OPTIONS clause; acceptComment skips BIGQUERY because it is
        // in NO_SUPPORT_COMMENT, so the comment appears once.
        if (ctx.family() == INFORMIX)
            ctx.formatSeparator().visit(K_END).sql(' ').visit(K_PROCEDURE);
        else if (ctx.family() == BIGQUERY)
            acceptOptions(ctx, comment);
    }

    // Membership in these sets is tested against ctx.dialect() by the static helpers below.
    static final Set<SQLDialect> NO_SUPPORT_PARAMS_EMPTY = SQLDialect.supportedBy(ORACLE);
    static final Set<SQLDialect> NO_SUPPORT_COMMENT = SQLDialect.supportedBy(AURORA_POSTGRES, BIGQUERY, COCKROACHDB, DB2, EXASOL, FIREBIRD, HANA, HSQLDB, INFORMIX, ORACLE, POSTGRES, SQLSERVER, VERTICA, YUGABYTEDB);
    static final Set<SQLDialect> NO_SUPPORT_SQL_DATA_ACCESS = SQLDialect.supportedBy(AURORA_POSTGRES, BIGQUERY, COCKROACHDB, EXASOL, FIREBIRD, HANA, INFORMIX, ORACLE, POSTGRES, SNOWFLAKE, SQLDATAWAREHOUSE, SQLSERVER, TRINO, VERTICA, YUGABYTEDB);
    static final Set<SQLDialect> NO_SUPPORT_PROC_PARAM_PARENS = SQLDialect.supportedBy(SQLDATAWAREHOUSE, SQLSERVER);
    static final Set<SQLDialect> NO_SUPPORT_BODY_STATEMENTS = SQLDialect.supportedBy(BIGQUERY, DATABRICKS);
    // REQUIRE_AS and REQUIRE_AS_FN hold the same dialects except that REQUIRE_AS_FN also contains
    // BIGQUERY; accept passes its REQUIRE_AS test to acceptBody.
    static final Set<SQLDialect> REQUIRE_AS = SQLDialect.supportedBy(AURORA_POSTGRES, COCKROACHDB, EXASOL, FIREBIRD, HANA, ORACLE, POSTGRES, SNOWFLAKE, SQLDATAWAREHOUSE, SQLSERVER, VERTICA, YUGABYTEDB);
    static final Set<SQLDialect> REQUIRE_AS_FN = SQLDialect.supportedBy(AURORA_POSTGRES, BIGQUERY, COCKROACHDB, EXASOL, FIREBIRD, HANA, ORACLE, POSTGRES, SNOWFLAKE, SQLDATAWAREHOUSE, SQLSERVER, VERTICA, YUGABYTEDB);
    static final Set<SQLDialect> REQUIRE_BODY_AS_STRING = SQLDialect.supportedBy(AURORA_POSTGRES, COCKROACHDB, POSTGRES, SNOWFLAKE, YUGABYTEDB);
    static final Set<SQLDialect> REQUIRES_RETURN_TYPE_LPS = SQLDialect.supportedBy(AURORA_MYSQL, DB2, EXASOL, FIREBIRD, HANA, HSQLDB, MARIADB, MYSQL, SQLSERVER, TRINO);
    static final Set<SQLDialect> REQUIRES_PARAM_TYPE_LPS = SQLDialect.supportedBy(AURORA_MYSQL, DB2, EXASOL, FIREBIRD, HANA, HSQLDB, MARIADB, MYSQL, SQLSERVER, TRINO);

    // Renders nothing unless orReplace is set. When noSupport is true, the drop from dropIfExists
    // goes in front of the whole CREATE statement. Otherwise SUPPORT_OR_ALTER dialects get OR
    // ALTER and all others get OR REPLACE.
    static final void acceptOrReplace(Context<?> ctx, boolean orReplace, boolean noSupport, Function0<? extends DDLQuery> dropIfExists) {
        // For example, with orReplace true on a dialect in NO_SUPPORT_OR_REPLACE, the DROP goes in
        // front and the CREATE line itself carries no OR clause.
        if (orReplace) {
            if (noSupport)
                prependSQL(ctx, dropIfExists.get());
            else if (SUPPORT_OR_ALTER.contains(ctx.dialect()))
                ctx.visit(K_OR).sql(' ').visit(K_ALTER).sql(' ');
            else
                ctx.visit(K_OR).sql(' ').visit(K_REPLACE).sql(' ');
        }
    }

    static final void acceptBody(
        Context<?> ctx,
        boolean requireAs,
        Name name,
        Statement body,
        DataType<?> type
    ) {
        // Stores the routine name in the context data before anything in the body is visited, so
        // nested parts rendered from the body can read it under DATA_TOP_SCOPE_ROUTINE_NAME.
        ctx.data(DATA_TOP_SCOPE_ROUTINE_NAME, name);

        if (requireAs) {
            // The EXASOL family introduces the body with IS; every other dialect for which
            // requireAs is true uses AS.
            if (ctx.family() == EXASOL)
                ctx.formatSeparator().visit(K_IS);
            else
                ctx.formatSeparator().visit(K_AS);
        }

        // Function bodies consisting of a single RETURN are rendered as an expression
        // in dialects that don't support statement bodies
        Field<?> ret;
        // The assignment inside the condition runs only after the first two tests pass. ret is
        // then the expression of a single RETURN, or null, in which case the normal body rendering
        // is used.
        if (NO_SUPPORT_BODY_STATEMENTS.contains(ctx.dialect()) && ctx.languageContext() == FUNCTION && (ret = singleReturn(body)) != null)
            acceptSingleReturnAsExpression(ctx, ret);
        else
            acceptBody0(ctx, body, type);
    }

    // Recurses through nested one-statement blocks. For example, a Block holding a Block holding
    // RETURN x yields x, while a Block with two statements, or any statement that is neither Block
    // nor Return, yields null.
    static final Field<?> singleReturn(Statement body) {
        if (body instanceof Block b)
            if (b.$statements().size() == 1)
                return singleReturn(b.$statements().get(0));
            else
                ;
        else if (body instanceof Return r)
            return r.$arg1();

        return null;
    }

    private static final void acceptSingleReturnAsExpression(Context<?> ctx, Field<?> ret) {
        // The DATABRICKS family renders a RETURN statement on its own line. All other families
        // render the bare expression in indented parentheses.
        switch (ctx.family()) {
            case DATABRICKS:
                ctx.formatSeparator().visit(DSL.return_(ret));
                break;

            default:
                ctx.sqlIndentStart(" (").visit(ret).sqlIndentEnd(")");
                break;
        }
    }

    private static final void acceptBody0(Context<?> ctx, Statement body, DataType<?> type) {
        final boolean informix = ctx.family() == INFORMIX;
        final boolean hana = ctx.family() == HANA;
        final boolean trino = ctx.family() == TRINO;
        // A BlockImpl flagged alwaysWrapInBeginEnd is kept as is. Otherwise the INFORMIX family
        // wraps the body with DSL.statements, which adds no BEGIN, and all others wrap it in
        // DSL.begin.
        BlockImpl beginEnd = (BlockImpl) (
            body instanceof BlockImpl b && b.alwaysWrapInBeginEnd
                ? body
                : informix
                ? DSL.statements(body)
                : DSL.begin(body)
        );

        // HANA bodies always start with an exit handler for error code 19999
        Statement wrapped = hana
            ? DSL.begin(
                DSL.statement("declare exit handler for sql_error_code 19999 begin end;"),
                DSL.statements(beginEnd.statements)
            )
            : trino && ctx.languageContext() == FUNCTION
            ? DSL.begin(
                DSL.declare(DSL.var("result", type)),
                DSL.label("function_block").label(beginEnd),
                DSL.statement("{0} {1}", K_RETURN, DSL.var("result", type)))
            : beginEnd;

        // Paired with formatIndentEnd at the end of the method so the INFORMIX body sits one level
        // deeper.
        if (informix)
            ctx.formatIndentStart();

        // Triggers don't necessarily support the BEGIN .. END block
        if (ctx.languageContext() == TRIGGER && NO_SUPPORT_BLOCKS.contains(ctx.dialect()))
            ctx.formatSeparator().visit(unwrapSingleStatementBlock(wrapped));
        else if (REQUIRE_BODY_AS_STRING.contains(ctx.dialect()))
            bodyAsString(ctx.formatSeparator(), null, c -> c.visit(wrapped));
        else if (NO_SUPPORT_NESTED_DECLARATIONS.contains(ctx.dialect()) || wrapped instanceof BlockImpl b && !b.alwaysWrapInBeginEnd)
            increment(ctx.data(), DATA_BLOCK_NESTING, () -> scopeDeclarations(ctx.formatIndentStart(), c -> c.formatIndentEnd().formatSeparator().visit(wrapped)));
        else
            increment(ctx.data(), DATA_BLOCK_NESTING, () -> ctx.formatSeparator().visit(wrapped));

        if (informix)
            ctx.formatIndentEnd();
    }

    // For example, a Block holding a Block holding one UPDATE returns the UPDATE; a block with
    // zero or several statements is returned unchanged.
    static final Statement unwrapSingleStatementBlock(Statement s) {
        if (s instanceof Block b && b.$statements().size() == 1)
            return unwrapSingleStatementBlock(b.$statements().get(0));
        else
            return s;
    }

    static final void acceptParameters(Context<?> ctx, Collection<? extends Parameter<?>> parameters, boolean procedure) {
        // Only procedures in NO_SUPPORT_PROC_PARAM_PARENS lose the parentheses; functions, which
        // pass false, always keep them.
        final boolean parens = !procedure || !NO_SUPPORT_PROC_PARAM_PARENS.contains(ctx.dialect());

        // With no parameters, "()" is written unless parentheses are off or the dialect is in
        // NO_SUPPORT_PARAMS_EMPTY, in which case nothing is written.
        if (isEmpty(parameters)) {
            if (parens && !NO_SUPPORT_PARAMS_EMPTY.contains(ctx.dialect()))
                ctx.sql("()");
        }
        else {
            // Without parentheses, line separators take their place on both sides of the list.
            if (parens)
                ctx.sql('(');
            else
                ctx.formatSeparator();

            // The list is rendered with parameter declaration mode switched on for the duration of
            // the lambda.
            ctx.declareParameters(true, c -> c.visit(new ParameterList(parameters)));

            if (parens)
                ctx.sql(')');
            else
                ctx.formatSeparator();
        }

        // Always ends with a separator, so the next clause starts on a new line even when nothing
        // was written above.
        ctx.formatSeparator();
    }

    static final void acceptComment(Context<?> ctx, Comment comment) {
        // Writes nothing for a null comment or for a dialect in NO_SUPPORT_COMMENT; otherwise the
        // clause ends with a separator like the other clauses.
        if (comment != null && !NO_SUPPORT_COMMENT.contains(ctx.dialect()))
            ctx.visit(K_COMMENT).sql(' ')
               .visit(comment)
               .formatSeparator();
    }

    static final void acceptOptions(Context<?> ctx, Comment comment) {
        // The only place the comment is written for the BIGQUERY family, which accept calls after
        // the body.
        if (comment != null && ctx.family() == BIGQUERY)
            ctx.formatSeparator()
               .visit(K_OPTIONS).sql(" (")
               .visit(K_DESCRIPTION).sql(" = ")
               .visit(comment)
               .sql(')');
    }

    static final void acceptSQLDataAccess(Context<?> ctx, SQLDataAccess sqlDataAccess) {
        // Null renders nothing, as do dialects in NO_SUPPORT_SQL_DATA_ACCESS. Each enum value maps
        // to its keyword phrase followed by a separator.
        if (sqlDataAccess != null && !NO_SUPPORT_SQL_DATA_ACCESS.contains(ctx.dialect())) {
            switch (sqlDataAccess) {
                case CONTAINS_SQL:
                    ctx.visit(K_CONTAINS).sql(' ').visit(K_SQL).formatSeparator();
                    break;

                case MODIFIES_SQL_DATA:
                    ctx.visit(K_MODIFIES).sql(' ').visit(K_SQL).sql(' ').visit(K_DATA).formatSeparator();
                    break;

                case NO_SQL:
                    ctx.visit(K_NO).sql(' ').visit(K_SQL).formatSeparator();
                    break;

                case READS_SQL_DATA:
                    ctx.visit(K_READS).sql(' ').visit(K_SQL).sql(' ').visit(K_DATA).formatSeparator();
                    break;
            }
        }
    }

    static final void acceptReturns(Context<?> ctx) {
        // Only the SNOWFLAKE family gets a RETURNS NUMERIC clause; every other family writes
        // nothing here.
        switch (ctx.family()) {
            case SNOWFLAKE:
                ctx.visit(K_RETURNS).sql(' ').visit(K_NUMERIC).formatSeparator();
                break;
        }
    }

    static final void acceptLanguage(Context<?> ctx) {
        // The SNOWFLAKE family declares LANGUAGE SQL and the four PostgreSQL-like families declare
        // plpgsql; others get no language clause.
        switch (ctx.family()) {
            case SNOWFLAKE:
                ctx.visit(K_LANGUAGE).sql(' ').visit(K_SQL).formatSeparator();
                break;

            case AURORA_POSTGRES:
            case COCKROACHDB:
            case POSTGRES:
            case YUGABYTEDB:
                ctx.visit(K_LANGUAGE).sql(' ').visit(N_PLPGSQL).formatSeparator();
                break;
        }
    }

    // -------------------------------------------------------------------------
    // XXX: QueryPart API
    // -------------------------------------------------------------------------

    @Override
    public final Name $procedure() {
        return procedure;
    }

    @Override
    public final boolean $orReplace() {
        return orReplace;
    }

    @Override
    public final UnmodifiableList<? extends Parameter<?>> $parameters() {
        // Callers get an unmodifiable view, so the parameter list cannot be edited through this
        // accessor.
        return unmodifiable(parameters);
    }

    @Override
    public final SQLDataAccess $sqlDataAccess() {
        return sqlDataAccess;
    }

    @Override
    public final Comment $comment() {
        return comment;
    }

    @Override
    public final Statement $body() {
        return body;
    }

    @Override
    public final QOM.CreateProcedure $procedure(Name newValue) {
        // Each wither copies the current values into a new object through $constructor, replacing
        // only its own component and leaving this instance unchanged.
        return $constructor().apply(newValue, $orReplace(), $parameters(), $sqlDataAccess(), $comment(), $body());
    }

    @Override
    public final QOM.CreateProcedure $orReplace(boolean newValue) {
        return $constructor().apply($procedure(), newValue, $parameters(), $sqlDataAccess(), $comment(), $body());
    }

    @Override
    public final QOM.CreateProcedure $parameters(Collection<? extends Parameter<?>> newValue) {
        return $constructor().apply($procedure(), $orReplace(), newValue, $sqlDataAccess(), $comment(), $body());
    }

    @Override
    public final QOM.CreateProcedure $sqlDataAccess(SQLDataAccess newValue) {
        return $constructor().apply($procedure(), $orReplace(), $parameters(), newValue, $comment(), $body());
    }

    @Override
    public final QOM.CreateProcedure $comment(Comment newValue) {
        return $constructor().apply($procedure(), $orReplace(), $parameters(), $sqlDataAccess(), newValue, $body());
    }

    @Override
    public final QOM.CreateProcedure $body(Statement newValue) {
        return $constructor().apply($procedure(), $orReplace(), $parameters(), $sqlDataAccess(), $comment(), newValue);
    }

    public final Function6<? super Name, ? super Boolean, ? super Collection<? extends Parameter<?>>, ? super SQLDataAccess, ? super Comment, ? super Statement, ? extends QOM.CreateProcedure> $constructor() {
        // The new instance shares this instance's configuration.
        return (procedure, orReplace, parameters, sqlDataAccess, comment, body) -> new CreateProcedureImpl(configuration(), procedure, orReplace, parameters, sqlDataAccess, comment, body);
    }

    @Override
    public final QueryPart $replace(Replacer replacer) {
        // QOM.replace receives every component plus a rebuilding function, so a replacement of any
        // part yields a new CreateProcedureImpl built through $constructor.
        return QOM.replace(
            this,
            $procedure(),
            $orReplace(),
            $parameters(),
            $sqlDataAccess(),
            $comment(),
            $body(),
            (procedure, orReplace, parameters, sqlDataAccess, comment, body) -> $constructor().apply(procedure, orReplace, parameters, sqlDataAccess, comment, body),
            replacer
        );
    }

    @Override
    public final <R> R $traverse(Traverser<?, R> traverser) {
        // Only the name, parameters, comment and body are handed to the traverser; orReplace and
        // sqlDataAccess are not visited.
        return QOM.traverse(traverser, this, $procedure(), $parameters(), $comment(), $body());
    }
}
