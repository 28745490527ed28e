$title Sudoku
$ontext
Findet ein Sudoku-Gitter zu den Vorgaben in table.csv, das sich von allen
bisherigen Lösungen in cutdata.txt unterscheidet, und schreibt es in sudout.xml.
$offtext

Sets
   r  'Zeilen'  / r1*r9 /
   c  'Spalten' / c1*c9 /
   v  'Ziffern' / 1*9 /
   b  'Blöcke'  / b1*b9 /
   l  'bisherige Lösungen' / l1*l10000 /
   rcb(r,c,b) 'Feld r,c liegt im Block b';

rcb(r,c,b) = yes$(ord(b) = 3*floor((ord(r)-1)/3) + floor((ord(c)-1)/3) + 1);

Table given(r,c) 'Vorgaben, leer ist 0'
$ondelim
$include table.csv
$offdelim
;

$onempty
Parameter cut(r,c,l) 'Ziffern der bisherigen Lösungen' /
$include cutdata.txt
/;
$offempty

Binary Variable x(r,c,v) 'Ziffer v steht im Feld r,c';
Variable z 'Zielwert';

Equations obj, cell(r,c), row(r,v), col(c,v), block(b,v), differ(l);

obj..          z =e= 0;
cell(r,c)..    sum(v, x(r,c,v)) =e= 1;
row(r,v)..     sum(c, x(r,c,v)) =e= 1;
col(c,v)..     sum(r, x(r,c,v)) =e= 1;
block(b,v)..   sum(rcb(r,c,b), x(r,c,v)) =e= 1;
differ(l)$sum((r,c), cut(r,c,l))..
               sum((r,c,v)$(cut(r,c,l) = ord(v)), x(r,c,v)) =l= 80;

x.fx(r,c,v)$(given(r,c) = ord(v)) = 1;

Model sudoku / all /;
option optcr = 0;
Solve sudoku using mip minimizing z;

File out / sudout.xml /;
out.pw = 1000;
put out;
if(sudoku.modelstat = 1 or sudoku.modelstat = 8,
   put '<sudoku status="solved">' /;
   put '<layer type="fix">' /;
   loop((r,c), put '<num>', given(r,c):0:0, '</num>' /);
   put '</layer>' / '<layer type="sol">' /;
   loop((r,c), put '<num>', sum(v$(x.l(r,c,v) > 0.5), ord(v)):0:0, '</num>' /);
   put '</layer>' /;
else
   put '<sudoku status="infeas">' /;
);
put '</sudoku>' /;
putclose out;
