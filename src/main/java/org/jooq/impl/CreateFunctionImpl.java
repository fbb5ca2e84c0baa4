/*
 * Builds and renders a CREATE FUNCTION statement. The fluent step methods write into the fields of
 * one shared instance and return that same instance, so the last call for a clause wins. accept
 * then renders the DDL for the context's dialect, dropping clauses a dialect lacks or rewriting
 * the body to emulate them, using the dialect sets declared in the class. The $-prefixed getters
 * expose the stored parts, while the $-prefixed one-argument methods build a new instance through
 * $constructor and leave this one unchanged.
 */
package org.jooq.impl;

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
import static org.jooq.SQLDialect.SQLDATAWAREHOUSE;
import static org.jooq.SQLDialect.SQLSERVER;
import static org.jooq.SQLDialect.TRINO;
import static org.jooq.SQLDialect.VERTICA;
import static org.jooq.SQLDialect.YUGABYTEDB;
import static org.jooq.impl.CreateProcedureImpl.REQUIRE_AS_FN;
import static org.jooq.impl.CreateProcedureImpl.acceptBody;
import static org.jooq.impl.CreateProcedureImpl.acceptComment;
import static org.jooq.impl.CreateProcedureImpl.acceptLanguage;
import static org.jooq.impl.CreateProcedureImpl.acceptOptions;
import static org.jooq.impl.CreateProcedureImpl.acceptOrReplace;
import static org.jooq.impl.CreateProcedureImpl.acceptParameters;
import static org.jooq.impl.CreateProcedureImpl.acceptSQLDataAccess;
import static org.jooq.impl.CreateProcedureImpl.singleReturn;
import static org.jooq.impl.DSL.if_;
import static org.jooq.impl.DSL.inline;
import static org.jooq.impl.DSL.not;
import static org.jooq.impl.DSL.return_;
import static org.jooq.impl.DSL.row;
import static org.jooq.impl.DSL.statements;
import static org.jooq.impl.DSL.unquotedName;
import static org.jooq.impl.Keywords.K_CREATE;
import static org.jooq.impl.Keywords.K_END;
import static org.jooq.impl.Keywords.K_FUNCTION;
import static org.jooq.impl.Keywords.K_IMMUTABLE;
import static org.jooq.impl.Keywords.K_RETURN;
import static org.jooq.impl.Keywords.K_RETURNS;
import static org.jooq.impl.Keywords.K_VOLATILE;
import static org.jooq.impl.Keywords.K_WITH;
import static org.jooq.impl.ParameterImpl.acceptReturnType;
import static org.jooq.impl.QOM.Deterministic.DETERMINISTIC;

import java.util.Arrays;
import java.util.Collection;
import java.util.Set;

import org.jooq.Comment;
import org.jooq.Configuration;
import org.jooq.Context;
import org.jooq.CreateFunctionAsStep;
import org.jooq.CreateFunctionCharacteristicsStep;
import org.jooq.CreateFunctionParametersStep;
import org.jooq.CreateFunctionReturnsStep;
import org.jooq.DataType;
import org.jooq.Field;
import org.jooq.Function10;
import org.jooq.LanguageContext;
import org.jooq.Name;
import org.jooq.Parameter;
import org.jooq.Pro;
import org.jooq.QueryPart;
import org.jooq.Replacer;
import org.jooq.SQLDialect;
import org.jooq.SQLDialectCategory;
import org.jooq.Select;
import org.jooq.Statement;
import org.jooq.Traverser;

/**
 * Serves as both the fluent builder, through the step interfaces, and the QOM model node, so the
 * same object is both mutated by the DSL and read through the $ accessors.
 */
@SuppressWarnings({ "rawtypes", "unchecked", "unused" })
@Pro
final class CreateFunctionImpl
extends
    AbstractDDLQuery
implements
    QOM.CreateFunction,
    CreateFunctionParametersStep,
    CreateFunctionReturnsStep,
    CreateFunctionCharacteristicsStep,
    CreateFunctionAsStep
{

    // The name and the OR REPLACE flag are final and set only at construction; every other field
    // can be overwritten by a step method.
    final Name                                  function;
    final boolean                               orReplace;
          QueryPartListView<? extends Parameter<?>> parameters;
          DataType<?>                           returns;
          QueryPartListView<? extends Field<?>> returnsTable;
          // For these three characteristics, null means the clause was never chosen; accept and
          // acceptDeterministic then emit nothing for it and apply no emulation.
          QOM.SQLDataAccess                     sqlDataAccess;
          QOM.NullCallClause                    returnsNullOnNullInput;
          QOM.Deterministic                     deterministic;
          Comment                               comment;
          // Holds the body exactly as given; accept works on a local copy, so rewrites for RETURN
          // or null-input guards never change this field.
          Statement                             body;

    // Starts with no parameters, return type, characteristics, comment or body, as the step
    // methods expect to fill them in afterwards.
    CreateFunctionImpl(Configuration configuration, Name function, boolean orReplace) {
        this(configuration, function, orReplace, null, null, null, null, null, null, null, null);
    }

    CreateFunctionImpl(
        Configuration configuration,
        Name function,
        boolean orReplace,
        Collection<? extends Parameter<?>> parameters,
        DataType<?> returns,
        Collection<? extends Field<?>> returnsTable,
        QOM.SQLDataAccess sqlDataAccess,
        QOM.NullCallClause returnsNullOnNullInput,
        QOM.Deterministic deterministic,
        Comment comment,
        Statement body
    ) {

        super(configuration);

        this.function = function;
        this.orReplace = orReplace;
        // Both collection arguments are wrapped in a QueryPartList, the list type that rendering
        // and the $ getters use.
        this.parameters = new QueryPartList<>(parameters);
        this.returns = returns;
        this.returnsTable = new QueryPartList<>(returnsTable);
        this.sqlDataAccess = sqlDataAccess;
        this.returnsNullOnNullInput = returnsNullOnNullInput;
        this.deterministic = deterministic;
        this.comment = comment;
        this.body = body;
    }

    @Override
    public final CreateFunctionImpl parameters(Parameter<?>... parameters) {
        // The varargs form goes through Arrays.asList to the collection overload, so both forms
        // store the same kind of list.
        return parameters(Arrays.asList(parameters));
    }

    @Override
    public final CreateFunctionImpl parameters(Collection<? extends Parameter<?>> parameters) {
        // Replaces the whole parameter list rather than appending, so calling parameters twice
        // keeps only the second set.
        this.parameters = new QueryPartList<>(parameters);

        return this;
    }

    @Override
    public final CreateFunctionImpl returns(DataType<?> returns) {
        this.returns = returns;

        return this;
    }

    @Override
    public final CreateFunctionImpl returnsTable(Field<?>... returnsTable) {
        return returnsTable(Arrays.asList(returnsTable));
    }

    @Override
    public final CreateFunctionImpl returnsTable(Collection<? extends Field<?>> returnsTable) {
        // Replaces any earlier table column list in the same way parameters does.
        this.returnsTable = new QueryPartList<>(returnsTable);

        return this;
    }

    @Override
    public final CreateFunctionImpl noSQL() {
        // The four data-access methods share one field, so only the last one called is rendered.
        this.sqlDataAccess = QOM.SQLDataAccess.NO_SQL;

        return this;
    }

    @Override
    public final CreateFunctionImpl containsSQL() {
        this.sqlDataAccess = QOM.SQLDataAccess.CONTAINS_SQL;

        return this;
    }

    @Override
    public final CreateFunctionImpl readsSQLData() {
        this.sqlDataAccess = QOM.SQLDataAccess.READS_SQL_DATA;

        return this;
    }

    @Override
    public final CreateFunctionImpl modifiesSQLData() {
        this.sqlDataAccess = QOM.SQLDataAccess.MODIFIES_SQL_DATA;

        return this;
    }

    @Override
    public final CreateFunctionImpl returnsNullOnNullInput() {
        // returnsNullOnNullInput and calledOnNullInput also share one field; the last call wins.
        this.returnsNullOnNullInput = QOM.NullCallClause.RETURNS_NULL_ON_NULL_INPUT;

        return this;
    }

    @Override
    public final CreateFunctionImpl calledOnNullInput() {
        this.returnsNullOnNullInput = QOM.NullCallClause.CALLED_ON_NULL_INPUT;

        return this;
    }

    @Override
    public final CreateFunctionImpl deterministic() {
        // deterministic and notDeterministic overwrite each other in the same way.
        this.deterministic = QOM.Deterministic.DETERMINISTIC;

        return this;
    }

    @Override
    public final CreateFunctionImpl notDeterministic() {
        this.deterministic = QOM.Deterministic.NOT_DETERMINISTIC;

        return this;
    }

    @Override
    public final CreateFunctionImpl comment(String comment) {
        // A plain string is turned into a Comment by DSL.comment before being stored.
        return comment(DSL.comment(comment));
    }

    @Override
    public final CreateFunctionImpl comment(Comment comment) {
        this.comment = comment;

        return this;
    }

    @Override
    public final CreateFunctionImpl as(Statement... body) {
        // Several statements are combined into one block by DSL.statements and then stored through
        // the single-statement overload.
        return as(DSL.statements(body));
    }

    @Override
    public final CreateFunctionImpl as(Collection<? extends Statement> body) {
        return as(DSL.statements(body));
    }

    @Override
    public final CreateFunctionImpl as(Statement body) {
        // Replaces any earlier body; the statements are not appended.
        this.body = body;

        return this;
    }

    // The dialect sets are read by accept and acceptDeterministic to decide which keywords to emit
    // and which features to emulate. Most are checked with ctx.dialect(), but REQUIRES_RETURN_NAME
    // is checked with ctx.family().
    static final Set<SQLDialect> NO_SUPPORT_OR_REPLACE            = SQLDialect.supportedBy(AURORA_MYSQL, MYSQL);
    static final Set<SQLDialect> NO_SUPPORT_RETURNS_NULL          = SQLDialect.supportedBy(AURORA_MYSQL, BIGQUERY, DB2, EXASOL, FIREBIRD, HANA, INFORMIX, MARIADB, MYSQL, ORACLE, TRINO, VERTICA);
    static final Set<SQLDialect> REQUIRES_RETURN_NAME             = SQLDialect.supportedBy(HANA);
    static final Set<SQLDialect> REQUIRES_RETURN_LAST_STATEMENT   = SQLDialect.supportedBy(EXASOL);
    static final Set<SQLDialect> REQUIRES_WITH_CHARACTERISTICS    = SQLDialect.supportedBy(SQLDATAWAREHOUSE, SQLSERVER);
    static final Set<SQLDialect> NO_SUPPORT_DETERMINISTIC         = SQLDialect.supportedBy(EXASOL, INFORMIX, SQLDATAWAREHOUSE, SQLSERVER, TRINO, VERTICA);
    static final Set<SQLDialect> NO_SUPPORT_NOT_DETERMINISTIC     = SQLDialect.supportedBy(EXASOL, FIREBIRD, HANA, INFORMIX, ORACLE, SQLDATAWAREHOUSE, SQLSERVER, TRINO, VERTICA);
    static final Set<SQLDialect> REQUIRES_RETURN_FOR_SELECT       = SQLDialect.supportedBy(AURORA_MYSQL, AURORA_POSTGRES, COCKROACHDB, DATABRICKS, DB2, FIREBIRD, HANA, HSQLDB, INFORMIX, MARIADB, MYSQL, ORACLE, POSTGRES, SQLDATAWAREHOUSE, SQLSERVER, YUGABYTEDB);
    static final Set<SQLDialect> DECLARE_WITH_RETURN              = SQLDialect.supportedBy(ORACLE, VERTICA);

    @Override
    public final void accept(Context<?> ctx) {
        // Hands acceptOrReplace whether this dialect is in NO_SUPPORT_OR_REPLACE, plus a lambda
        // that builds DROP FUNCTION IF EXISTS for the same name, so that statement is only built
        // if the helper calls the lambda.
        ctx.visit(K_CREATE).sql(' ');
        acceptOrReplace(ctx, orReplace, NO_SUPPORT_OR_REPLACE.contains(ctx.dialect()), () -> ctx.dsl().dropFunctionIfExists(function));

        ctx.visit(K_FUNCTION).sql(' ')
           .visit(new QualifiedImpl(function));
        acceptParameters(ctx, parameters, false);

        // Oracle and Vertica introduce the return type with RETURN; every other dialect gets
        // RETURNS.
        ctx.visit(DECLARE_WITH_RETURN.contains(ctx.dialect()) ? K_RETURN : K_RETURNS).sql(' ');

        // On HANA the return type is preceded by the name result; the check is by family, so every
        // HANA dialect matches.
        if (REQUIRES_RETURN_NAME.contains(ctx.family()))
            ctx.visit(unquotedName("result")).sql(' ');

        acceptReturnType(ctx, returns);
        ctx.formatSeparator();

        // Characteristics are written in this fixed order: language, determinism, SQL data access,
        // comment. The null-call clause follows after the body rewrite below.
        acceptLanguage(ctx);
        acceptDeterministic(ctx);
        acceptSQLDataAccess(ctx, sqlDataAccess);
        acceptComment(ctx, comment);

        // A local copy, so the rewrites below only affect what is rendered, not the stored body.
        Statement s1 = body;

        // This runs before the null-input emulation, so that a SELECT body inside the IF guard
        // returns its value too, instead of a result set.
        if (s1 instanceof Select && REQUIRES_RETURN_FOR_SELECT.contains(ctx.dialect()))
            s1 = return_(s1);

        // With no null-call clause chosen, nothing is emitted and the body is left alone.
        if (returnsNullOnNullInput != null) {
            // SQL Server and SQL Data Warehouse need WITH in front of the null-call keyword.
            if (REQUIRES_WITH_CHARACTERISTICS.contains(ctx.dialect()))
                ctx.visit(K_WITH).sql(' ');

            // Where RETURNS NULL ON NULL INPUT has no keyword, it is emulated by a guard. For
            // parameters (a, b), row(a, b).isNotNull() is false as soon as either is null, so the
            // negated test fires and the function returns a NULL cast to the return type. Dialects
            // in REQUIRES_RETURN_LAST_STATEMENT get the guard as a separate IF placed before the
            // body, so the body remains the final statement. Others get IF ... ELSE body. CALLED
            // ON NULL INPUT is emitted only where supported and is otherwise dropped without
            // emulation.
            if (returnsNullOnNullInput == QOM.NullCallClause.RETURNS_NULL_ON_NULL_INPUT) {
                if (!NO_SUPPORT_RETURNS_NULL.contains(ctx.dialect()))
                    ctx.visit(returnsNullOnNullInput.keyword).formatSeparator();
                else if (REQUIRES_RETURN_LAST_STATEMENT.contains(ctx.dialect()))
                    s1 = statements(
                        if_(not(row(parameters).isNotNull()))
                        .then(return_(inline(null, returns))),
                        s1
                    );
                else
                    s1 = if_(not(row(parameters).isNotNull()))
                        .then(return_(inline(null, returns)))
                        .else_(s1);
            }
            else if (!NO_SUPPORT_RETURNS_NULL.contains(ctx.dialect()))
                ctx.visit(returnsNullOnNullInput.keyword).formatSeparator();
        }

        // s1 is reassigned above, so an effectively final copy is needed for capture by the
        // lambda.
        Statement s2 = s1;
        // The body is rendered inside the FUNCTION language context. The REQUIRE_AS_FN flag, the
        // function name and the return type are passed on to acceptBody.
        ctx.languageContext(LanguageContext.FUNCTION, c -> acceptBody(c, REQUIRE_AS_FN.contains(ctx.dialect()), function, s2, returns));

        // Informix ends with END FUNCTION, and BigQuery appends an OPTIONS part built from the
        // comment. No other family adds anything after the body.
        if (ctx.family() == INFORMIX)
            ctx.formatSeparator().visit(K_END).sql(' ').visit(K_FUNCTION);
        else if (ctx.family() == BIGQUERY)
            acceptOptions(ctx, comment);
    }

    // Renders the deterministic choice. PostgreSQL-category dialects use IMMUTABLE or VOLATILE
    // instead of the standard keywords. BigQuery gets a keyword only when singleReturn finds no
    // single return in the stored body. All other dialects get the keyword unless the matching
    // NO_SUPPORT set lists them: Oracle, for example, renders DETERMINISTIC but silently drops NOT
    // DETERMINISTIC.
    private final void acceptDeterministic(Context<?> ctx) {
        if (deterministic == null)
            return;

        if (ctx.family().category() == SQLDialectCategory.POSTGRES)
            ctx.visit(deterministic == DETERMINISTIC ? K_IMMUTABLE : K_VOLATILE).formatSeparator();
        else if (ctx.family() != BIGQUERY || singleReturn(body) == null) {
            if (deterministic == DETERMINISTIC) {
                if (!NO_SUPPORT_DETERMINISTIC.contains(ctx.dialect()))
                    ctx.visit(deterministic.keyword).formatSeparator();
            }
            else {
                if (!NO_SUPPORT_NOT_DETERMINISTIC.contains(ctx.dialect()))
                    ctx.visit(deterministic.keyword).formatSeparator();
            }
        }
    }

    @Override
    public final Name $function() {
        return function;
    }

    @Override
    public final boolean $orReplace() {
        return orReplace;
    }

    @Override
    public final QOM.UnmodifiableList<? extends Parameter<?>> $parameters() {
        // List getters return unmodifiable views, so callers cannot change the builder's lists
        // through them.
        return QOM.unmodifiable(parameters);
    }

    @Override
    public final DataType<?> $returns() {
        return returns;
    }

    @Override
    public final QOM.UnmodifiableList<? extends Field<?>> $returnsTable() {
        return QOM.unmodifiable(returnsTable);
    }

    @Override
    public final QOM.SQLDataAccess $sqlDataAccess() {
        return sqlDataAccess;
    }

    @Override
    public final QOM.NullCallClause $returnsNullOnNullInput() {
        return returnsNullOnNullInput;
    }

    @Override
    public final QOM.Deterministic $deterministic() {
        return deterministic;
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
    public final QOM.CreateFunction $function(Name newValue) {
        // Each $ setter rebuilds the whole node through $constructor from the current getters,
        // with only one argument replaced.
        return $constructor().apply(newValue, $orReplace(), $parameters(), $returns(), $returnsTable(), $sqlDataAccess(), $returnsNullOnNullInput(), $deterministic(), $comment(), $body());
    }

    @Override
    public final QOM.CreateFunction $orReplace(boolean newValue) {
        // Builds a copy with only the OR REPLACE flag changed.
        return $constructor().apply($function(), newValue, $parameters(), $returns(), $returnsTable(), $sqlDataAccess(), $returnsNullOnNullInput(), $deterministic(), $comment(), $body());
    }

    @Override
    public final QOM.CreateFunction $parameters(Collection<? extends Parameter<?>> newValue) {
        // The new list goes through the full constructor, which wraps it in a fresh QueryPartList.
        return $constructor().apply($function(), $orReplace(), newValue, $returns(), $returnsTable(), $sqlDataAccess(), $returnsNullOnNullInput(), $deterministic(), $comment(), $body());
    }

    @Override
    public final QOM.CreateFunction $returns(DataType<?> newValue) {
        // Builds a copy with only the scalar return type changed.
        return $constructor().apply($function(), $orReplace(), $parameters(), newValue, $returnsTable(), $sqlDataAccess(), $returnsNullOnNullInput(), $deterministic(), $comment(), $body());
    }

    @Override
    public final QOM.CreateFunction $returnsTable(Collection<? extends Field<?>> newValue) {
        // Builds a copy with only the table column list changed.
        return $constructor().apply($function(), $orReplace(), $parameters(), $returns(), newValue, $sqlDataAccess(), $returnsNullOnNullInput(), $deterministic(), $comment(), $body());
    }

    @Override
    public final QOM.CreateFunction $sqlDataAccess(QOM.SQLDataAccess newValue) {
        // Builds a copy with only the SQL data access value changed.
        return $constructor().apply($function(), $orReplace(), $parameters(), $returns(), $returnsTable(), newValue, $returnsNullOnNullInput(), $deterministic(), $comment(), $body());
    }

    @Override
    public final QOM.CreateFunction $returnsNullOnNullInput(QOM.NullCallClause newValue) {
        // Builds a copy with only the null-call clause changed.
        return $constructor().apply($function(), $orReplace(), $parameters(), $returns(), $returnsTable(), $sqlDataAccess(), newValue, $deterministic(), $comment(), $body());
    }

    @Override
    public final QOM.CreateFunction $deterministic(QOM.Deterministic newValue) {
        // Builds a copy with only the deterministic value changed.
        return $constructor().apply($function(), $orReplace(), $parameters(), $returns(), $returnsTable(), $sqlDataAccess(), $returnsNullOnNullInput(), newValue, $comment(), $body());
    }

    @Override
    public final QOM.CreateFunction $comment(Comment newValue) {
        // Builds a copy with only the comment changed.
        return $constructor().apply($function(), $orReplace(), $parameters(), $returns(), $returnsTable(), $sqlDataAccess(), $returnsNullOnNullInput(), $deterministic(), newValue, $body());
    }

    @Override
    public final QOM.CreateFunction $body(Statement newValue) {
        // Builds a copy with only the body changed; this instance keeps its own body.
        return $constructor().apply($function(), $orReplace(), $parameters(), $returns(), $returnsTable(), $sqlDataAccess(), $returnsNullOnNullInput(), $deterministic(), $comment(), newValue);
    }

    // Returns a factory that takes all ten parts in field order and builds a new instance with
    // this instance's configuration, so copies share that configuration.
    public final Function10<? super Name, ? super Boolean, ? super Collection<? extends Parameter<?>>, ? super DataType<?>, ? super Collection<? extends Field<?>>, ? super QOM.SQLDataAccess, ? super QOM.NullCallClause, ? super QOM.Deterministic, ? super Comment, ? super Statement, ? extends QOM.CreateFunction> $constructor() {
        return (function, orReplace, parameters, returns, returnsTable, sqlDataAccess, returnsNullOnNullInput, deterministic, comment, body) -> new CreateFunctionImpl(configuration(), function, orReplace, parameters, returns, returnsTable, sqlDataAccess, returnsNullOnNullInput, deterministic, comment, body);
    }

    @Override
    public final QueryPart $replace(Replacer replacer) {
        // Passes every part, plus a rebuild function, to QOM.replace together with the replacer.
        return QOM.replace(
            this,
            $function(),
            $orReplace(),
            $parameters(),
            $returns(),
            $returnsTable(),
            $sqlDataAccess(),
            $returnsNullOnNullInput(),
            $deterministic(),
            $comment(),
            $body(),
            (function, orReplace, parameters, returns, returnsTable, sqlDataAccess, returnsNullOnNullInput, deterministic, comment, body) ->
            $constructor().apply(function, orReplace, parameters, returns, returnsTable, sqlDataAccess, returnsNullOnNullInput, deterministic, comment, body), replacer
        );
    }

    @Override
    public final <R> R $traverse(Traverser<?, R> traverser) {
        // Traversal visits only the name, parameters, return type, table columns, comment and
        // body; the OR REPLACE flag and the characteristic values are not passed.
        return QOM.traverse(traverser, this, $function(), $parameters(), $returns(), $returnsTable(), $comment(), $body());
    }
}
